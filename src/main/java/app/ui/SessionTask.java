/*
 * Collects stat blocks from result pages for a session range, along one of two paths chosen by
 * whether the selected name equals the first default endpoint's name. On the default path,
 * processSession stores a separate fetch for the reference date, moves the session's end to just
 * before it, and hands the rest to the parent. On the other path, it submits a form once per
 * non-empty menu option whose parsed range overlaps the session, and reads each resulting page
 * into a fresh block. In detailed mode, applyRule and readBlock also register records and fill
 * each one from its own submission or unmarked table, and processSession reports registry growth.
 * run holds the module registry lock for the whole parent run.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;

// Task that fills stat blocks from the tables of result pages, either in one pass or per selected sub-option
public class SessionTask extends BaseTask {

    /**
     * Built by initHandlers with a single entry whose key and resolver name are the same string,
     * then passed to registerHandlers in the constructor.
     */
    private HashMap<String, NameResolver> handlers;
    /**
     * Set in the constructor from a fixed string, the caller's suffix and another fixed string;
     * used as the start of step texts and of the reference-date fetch path.
     */
    private String prefix;

    /**
     * Every other member indexes into this table, so it must be filled before defaultEndpoints
     * reads it; Java runs static blocks in textual order, which guarantees that here.
     */
    private static final String[] strings;
    static {
        strings = new String[]{decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray(""))};
    }
    /**
     * Passed whole to setCategoryAndRules; apart from that, only entry 0 is read, for the time
     * zone and for the default-path test.
     */
    private static final NameMapping[] defaultEndpoints;
    static {
        defaultEndpoints = new NameMapping[]{
                new NameMapping(strings[26], strings[35]),
                new NameMapping(strings[33], strings[34])
        };
    }

    /**
     * Passed together with pathSuffixes to setValueSourcePair on the default path; the two arrays
     * are parallel and each holds three entries.
     */
    private static final String[] pathNames;
    static {
        pathNames = new String[]{decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray(""))};
    }
    private static final String[] pathSuffixes;
    static {
        pathSuffixes = new String[]{"", "", decodeString(toCharArray(""))};
    }

    public SessionTask() {
        this(strings[30], strings[29]);
    }

    /**
     * initHandlers must run before registerHandlers, because it creates the map; swapping them
     * would pass null.
     */
    protected SessionTask(String mcName, String prefixSuffix) {
        super(mcName);

        setCategoryAndRules(strings[4], defaultEndpoints);
        setKeyName(strings[6]);

        // The duration is fixed at six hours, converted to milliseconds.
        setDurationFixed(TimeUtils.hoursToMillis(6L));

        beginMcStateRanged(strings[11], strings[9], strings[7]);
        getMcState().addListener(new ChangeListener2(this));

        setAltTitle(strings[12]);
        prefix = strings[5] + prefixSuffix + strings[8];

        addSetupText(strings[10]);

        initHandlers();
        registerHandlers(handlers);
    }

    @Override
    public void prepare() {
        setDefaultTimeZone(defaultEndpoints[0].getName());

        if (getSelectedName().equals(defaultEndpoints[0].getName())) {
            addStepText(prefix + strings[26]);
        }
        else {
            addStepText(prefix + strings[28]);
        }

        // Three single-bit values are added on both paths; the non-default path also adds bit 4
        // below.
        addThreeBits((short) 8, (short) 64, (short) 1024);

        if (matchesDefault()) {
            setValueSourcePair(pathNames, pathSuffixes);
            Logger.logError(strings[1], "");
            Logger.logError(strings[27], "");
            Logger.logInfo(strings[25], "");
        }
        else {
            addBits((short) 4);
        }

        // The parent's prepare runs last, so it sees the value source and bits configured above.
        super.prepare();
    }

    private boolean matchesDefault() {
        return getSelectedName().equals(defaultEndpoints[0].getName());
    }

    private void initHandlers() {
        handlers = new HashMap<>();

        handlers.put(strings[31], new NameResolver(strings[31]));
    }

    @Override
    public void run() {
        // Tasks that synchronise on this same lock never run their parent run concurrently.
        synchronized (ModuleRegistry.getLock()){
            super.run();
        }
    }

    @Override
    public boolean acceptFilter(Key filter) {
        // The reference date is accepted even when the parent filter would reject it.
        return filter.equals(getReferenceDate()) || super.acceptFilter(filter);
    }

    @Override
    public boolean processSession(WebPage root, DateRange session) throws Exception {
        boolean result = true;
        // This snapshot is taken before any work, so the growth report covers every record added
        // during this session.
        int registrySize = getRegistrySize();

        if (matchesDefault()) {
            if (session.contains(getReferenceDate())) {
                storeResult(getReferenceDate(), getClient().fetch(prefix + strings[15], root));
                // Ending the range at the key before the reference date stops the parent from
                // processing the date already stored; for a session containing reference date R,
                // the end becomes R.previous() and the start is unchanged.
                session = withFallback(session);
            }
            // result is only assigned here; the per-option path always returns true.
            result = super.processSession(root, session);
        }
        else {
            // one submission per non-empty option that overlaps the session
            AttributeMap listRoot = root.findForm(strings[14]);
            // The menu child is cast to MenuNode, so a form whose child is of another type raises
            // ClassCastException.
            for (SearchFilter filter : ((MenuNode) listRoot.findChild(strings[14])).getChildren()) {
                if (!filter.describe().equals("")) {
                    DateRange childRange = toRange(filter);
                    if (overlaps(session, childRange)) {
                        // The option must be set on the form before applyRule, because applyRule
                        // submits the form as it currently stands.
                        listRoot.setAttributeValue(strings[14], filter.describe());
                        applyRule(listRoot, childRange);
                    }
                }
            }
        }

        if (isDetailed()) {
            Registry.reportGrowth(registrySize, getRegistrySize());
        }
        return result;
    }

    /**
     * Tokens 0 and 1 of the description become the start and end keys, both parsed with the same
     * format; a ParseException propagates out of processSession.
     */
    private DateRange toRange(SearchFilter filter) throws ParseException {
        String[] sessionToken = filter.describe().split("");
        Key startDate = Key.parse(sessionToken[0], strings[3]);
        Key endDate = Key.parse(sessionToken[1], strings[3]);

        return new DateRange(startDate, endDate);
    }

    private boolean overlaps(DateRange filterRange, DateRange candidateRange) throws ParseException {
        // The third test catches a candidate that encloses the whole session: for session [5,10]
        // and candidate [1,20], neither 1 nor 20 lies in the session, but 5 lies in the candidate,
        // so the result is true.
        if (filterRange.contains(candidateRange.start) || filterRange.contains(candidateRange.end) || candidateRange.contains(filterRange.start)) {
            return true;
        }
        else {
            return false;
        }
    }

    private void applyRule(AttributeMap subGroupRoot, DateRange dateRange) throws Exception {
        // Each submission, here and per sub-option, is preceded by a pause.
        RecordUtils.pause();
        WebPage page = subGroupRoot.submit(getClient());
        if (DebugFlags.enabled) {
            logStep(page, this, "");
        }

        StatBlock block = new StatBlock();
        readAttributes(page, block);
        // The page of the whole option is read into a new block and credited to the option's full
        // range before any sub-option is visited.
        addStats(dateRange, block);

        // register and fill one record per non-empty sub-option
        if (isDetailed()) {
            for (SearchFilter filter : ((MenuNode) subGroupRoot.findChild(strings[1])).getChildren()) {
                String startWrapper = filter.describe();
                if (!startWrapper.equals("")) {
                    String nodeName = filter.getLabel();
                    Registry.register(this, nodeName, startWrapper, strings[2], LoaderRule.class);

                    // The lookup uses the key just registered, so it returns the record created or
                    // kept by that register call.
                    BaseRecord rule = Registry.lookup(this, startWrapper);
                    // Each iteration overwrites the sub-option attribute, so every submission
                    // carries only the current sub-option.
                    subGroupRoot.setAttributeValue(strings[1], filter.describe());

                    RecordUtils.pause();
                    page = subGroupRoot.submit(getClient());

                    if (DebugFlags.enabled) {
                        logStep(page, this, strings[0] + startWrapper);
                    }
                    // A new block keeps each sub-option's figures separate from the option total
                    // and from the other sub-options.
                    block = new StatBlock();
                    readAttributes(page, block);

                    rule.addRangeStats(dateRange, block);
                }
            }
        }
    }

    private void readAttributes(WebPage page, StatBlock block) {
        block.speedBonus = NumberParser.parse(page.getRow(0, strings[20])[1]);
        block.magicBonus = NumberParser.parse(page.getRow(0, strings[16])[1]);
        String[] weightFormula = page.getRow(0, strings[19]);
        String[] registryRow = page.getRow(1, strings[18]);
        String trimmedRow = StringUtil.substringBetween(registryRow[2], "", "");
        // Weight is not read directly: it is evaluated from the text cut out of the second table's
        // row followed by the formula cell.
        block.weight = NumberParser2.evaluate(trimmedRow + weightFormula[2]);
        block.defenseBonus = NumberParser.parse(page.getRow(0, strings[17])[1]);
    }

    private DateRange withFallback(DateRange range) {
        DateRange collector = new DateRange(range);

        // Only the end changes; the start is kept from the given range.
        collector.end = getReferenceDate().previous();

        return collector;
    }

    @Override
    protected boolean readBlock(WebPage grid, StatBlock target) throws Exception {
        // Outside detailed mode, only this first matching table is accumulated.
        int headerRow = grid.find(-1, 0, strings[19]);

        String[][] table = grid.getTable(headerRow).getCells();

        if (isDetailed()) {
            Key sessionCandidate = null;

            // unmarked tables belong to a single record, the others add to the target
            while (headerRow != -1) {
                table = grid.getTable(headerRow).getCells();
                // A table is unmarked when its header contains neither marker string.
                if (lacksMarkers(table)) {
                    handleSpecial(table, sessionCandidate);
                }
                else {
                    accumulate(table, target);

                    if (hasToken(table)) {
                        // The parsed key applies to the unmarked tables that follow; until a table
                        // with the first marker is seen it stays null, so handleSpecial registers
                        // records but adds no stats.
                        sessionCandidate = Key.parse(StringUtil.substringBetween(table[0][0], "", " "), strings[21]);
                    }
                }

                // The search resumes after the current header row and ends the loop when it
                // returns -1.
                headerRow = grid.findNextTable(-1, 0, strings[19], headerRow);
            }
            return true;
        }

        accumulate(table, target);

        return true;
    }

    private void accumulate(String[][] table, StatBlock target) {
        // Row 0 is the header and is skipped; rows with any other label are ignored, and weight
        // comes from column 2 while the two bonuses come from column 1.
        for (int i = 1; i < table.length; i++) {
            if (table[i][0].equals(strings[20])) {
                target.speedBonus += NumberParser.parse(table[i][1]);
            }
            else if (table[i][0].equals(strings[16])) {
                target.magicBonus += NumberParser.parse(table[i][1]);
            }
            else if (table[i][0].equals(strings[19])) {
                target.weight += NumberParser2.evaluate(table[i][2]);
            }
        }
    }

    private void handleSpecial(String[][] table, Key candidateKey) throws Exception {
        String header = table[0][0];
        // The subject is the header text before a fixed marker; if the marker is absent, indexOf
        // returns -1 and substring throws.
        String subjectToken = header.substring(0, header.indexOf(strings[22]));
        String candidateToken = StringUtil.substringBetween(header.substring(header.indexOf("") + 1), "", "");
        String titleToken = strings[23];

        Registry.register(this, subjectToken, candidateToken, titleToken, ContentHandler.class);
        BaseRecord record = Registry.lookup(this, candidateToken);
        // Stats are added only when a candidate key exists and covers the record's date.
        if (candidateKey != null && candidateKey.covers(record.getDate())) {
            StatBlock block = new StatBlock();
            accumulate(table, block);
            record.addDayStats(candidateKey, block);
        }
    }

    private boolean lacksMarkers(String[][] table) {
        if (table[0][0].contains(strings[13]) || table[0][0].contains(strings[32])) {
            return false;
        }
        else {
            return true;
        }
    }

    private boolean hasToken(String[][] table) {
        // Any table that passes this test is also a marked table in lacksMarkers, since this is
        // the first of its two marker checks.
        return table[0][0].contains(strings[13]);
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public ParamSet[] buildConfig() throws Exception {
        AttributeMap script = getClient().open(getUrl()).findForm(strings[9]);

        // The task's range start and end are written into two form attributes before the
        // attributes are cleared and built into the single parameter set.
        script.setAttributeValue(strings[9], getRangeStart());
        script.setAttributeValue(strings[7], getRangeEnd());

        script.clearAttributes();

        return new ParamSet[] { new ParamSet(strings[24], script.buildAttributes()) };
    }

    private static char[] toCharArray(String s) {
        // Only a one-character input is changed: its char is XORed with 0x10 before being
        // returned.
        int i = 1; char[] arr = s.toCharArray(); if (arr.length == 1) { arr[--i] ^= 0x10; } return arr;
    }
    private static String decodeString(char[] arr) {
        for(int i=0,L=arr.length;i<L;i++) {
            int p=i%5;
            // The key for each char is picked by its position mod 5 from a repeating cycle of five
            // values, and the result is interned so equal results share one instance.
            int k=p==0?68:p==1?53:p==2?47:p==3?72:16;
            int x=arr[i];
            int y=x^k;
            arr[i]=(char)y;
        }
        return new String(arr).intern();
    }

}
