package app.ui;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The base of a site task. A subclass's constructor states how its site is read: the way in
 * (state), the steps to the statistics, the report requests (executor), where the figures
 * stand (secondaryRule: the table of day rows; primaryRule: the row of one day; tokenDefs),
 * the date pattern and the columns. update(range) logs in, fetches the pages of the range,
 * reads them into a StatBlock per day and hands those to the account to store.
 *
 * The subclasses override the hooks of the run under many names: each name of a hook hands on
 * to the next one, and the last to the body that does the work, so the run reaches whichever
 * name a subclass overrides.
 */
public abstract class BaseTask extends Context {
    public static int guard;
    public static boolean bypass;

    /** The HTTP client of the run. */
    protected HttpFetcher session;
    /** The executor as the builder of the report requests (ResourceTask.execute). */
    protected ResourceTask form;
    /** The range of the run. */
    protected DateRange range;
    /** The report requests (sources) under the other names the subclasses use. */
    protected TextTree[] parsers, forms, trees, documents, queries, results, outputs, parsed;
    /** The site's address: the request URLs of the way in are taken relative to it. */
    protected String baseUrl;
    /** The page of the way in, in the run. */
    private WebPage start;
    /** The fewest cells a day row has beyond its date (the columns less one), set for the run. */
    protected int minColumns;
    /** The rule the account uses when it has picked none (setDefaultName). */
    private String defaultName;
    /** The blocks read in the run, by day. */
    private Map<Key, StatBlock> found = new TreeMap<Key, StatBlock>();
    private Exception failure;
    private boolean done;

    protected BaseTask() {
        this("");
    }

    protected BaseTask(String name) {
        super(name);
        share(sources);
    }

    private void share(TextTree[] s) {
        parsers = forms = trees = documents = queries = results = outputs = parsed = s;
    }

    protected Object clone() throws CloneNotSupportedException {
        BaseTask copy = (BaseTask) super.clone();
        copy.share(copy.sources);
        copy.found = new TreeMap<Key, StatBlock>();
        return copy;
    }

    // ---------------------------------------------------------------- the run

    /** Downloads the figures of the range and hands them to the account. */
    public final boolean update(DateRange range) throws Exception {
        this.range = range;
        failure = null;
        run();
        if (failure != null) {
            throw failure;
        }
        return done;
    }

    /** The run of update(range), one at a time per lock (getLock). */
    public void run() {
        synchronized (getLock()) {
            try {
                done = download(range);
            } catch (Exception e) {
                failure = e;
            }
        }
    }

    // hooks: load = the way in, process(page, range) = the range, cleanup = after the run
    private boolean download(DateRange range) throws Exception {
        session = new HttpFetcher();
        form = executor instanceof ResourceTask ? (ResourceTask) executor : null;
        Arrays.fill(sources, null);
        found.clear();
        minColumns = tokenSet == null ? 0 : tokenSet.size() - 1;
        if (getState() != null) {
            getState().setName(getFirstValue());
            getState().setLabel(getSecondValue());
        }
        WebPage page = start = runSteps(session, load());
        if (form != null && page != null && sources[0] == null) {
            sources[0] = form.execute(page, this);
        }
        boolean ok = process(page, range);
        prepare(range);
        for (Iterator<Map.Entry<Key, StatBlock>> it = found.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Key, StatBlock> e = it.next();
            super.store(e.getKey(), e.getValue());
        }
        if (getModel() != null) {
            update();
        }
        cleanup(page);
        return ok;
    }

    /** The way in: the requests of getRequests in turn, the first through the state. */
    private WebPage logIn() throws Exception {
        ParamSet[] requests = getRequests();
        WebPage page = null;
        for (int i = 0; requests != null && i < requests.length; i++) {
            Param[] items = requests[i].getItems();
            String url = absolute(requests[i].getName());
            page = page == null && getState() != null
                    ? getState().open(session, url, items == null ? null : QueryString.buildQuery(items))
                    : session.fetchWithReferrerParams(url, page == null ? null : page.getUrl().toExternalForm(), items);
        }
        if (page != null && getState() instanceof RequestResolver) {
            RecordUtils.validateOrder(page, getResolver());
        }
        return page;
    }

    /** The requests of the way in: the start page (groupKey), its login form filled in if there is one. */
    private ParamSet[] loginRequests() throws Exception {
        if (groupKey == null) {
            return null;
        }
        if (getState() instanceof RequestResolver) {
            try {
                AttributeMap login = getResolver().resolve(getState().open(session, absolute(groupKey)));
                return new ParamSet[] { new ParamSet(login.getAbsoluteUrl().toExternalForm(), login.buildAttributes()) };
            } catch (Exception e) {
                Log.error(e);
            }
        }
        return new ParamSet[] { new ParamSet(groupKey) };
    }

    /** The URL taken relative to the site's address (baseUrl), if there is one. */
    private String absolute(String url) throws MalformedURLException {
        return baseUrl == null ? url : new URL(new URL(baseUrl), url).toExternalForm();
    }

    /** The range through the executor, else the page read as the report of the range. */
    public boolean apply(WebPage page, DateRange range) throws Exception {
        return executor != null ? super.apply(page, range) : process(range, page);
    }

    /** A source's page for the range: its date fields filled in (ZonedItem.fillRanges), fetched. */
    public WebPage fetchPage(TextTree source, DateRange range, String[] names, String[] params, String[] fields)
            throws Exception {
        if (fields != null) {
            fillRanges(source, range, names, params, fields);
        }
        return preparePage(source.load(session));
    }

    /** ForEachStep's day: its pages read into one block. */
    public void store(Key day, WebPage[] pages) throws Exception {
        if (pages.length == 1) {
            processKey(day, pages[0]);
        } else {
            readDayOf(day, pages);
        }
    }

    /** A day's page read into its block. */
    protected boolean processKey(Key day, WebPage page) throws Exception {
        return readDayOf(day, new WebPage[] { page });
    }

    private boolean readDayOf(Key day, WebPage[] pages) throws Exception {
        StatBlock block = new StatBlock();
        if (!parseResult(day, pages, block)) {
            return false;
        }
        addStats(day, block);
        return true;
    }

    /** A command argument with ${login} and ${password} replaced by the account's. */
    public String resolve(String text) {
        String login = getFirstValue();
        String password = getSecondValue();
        text = StringUtil.replaceAll(text, "${login}", login == null ? "" : login);
        return StringUtil.replaceAll(text, "${password}", password == null ? "" : password);
    }

    /** After the run: the closing steps (setupSteps), from the page of the way in. */
    private void closeSteps(WebPage page) throws Exception {
        for (int i = 0; i < setupSteps.size(); i++) {
            page = ((Resolvable) setupSteps.get(i)).resolve(session, page, this);
        }
    }

    // ---------------------------------------------------------------- reading pages

    /** The pages of a range, each read as its report. */
    private boolean readPages(DateRange range, WebPage[] pages) throws Exception {
        boolean ok = true;
        for (int i = 0; i < pages.length; i++) {
            ok &= process(range, pages[i]);
        }
        return ok;
    }

    /** A report of the range: the day rows of its table (secondaryRule), else the page as one block. */
    private boolean readTable(DateRange range, WebPage page) throws Exception {
        if (startTag != null) {
            page = applyStartTag(page);
        }
        if (secondaryRule == null) {
            StatBlock block = new StatBlock();
            if (!parsePage(page, block)) {
                return false;
            }
            addStats(range, block);
            return true;
        }
        String[][] rows = secondaryRule.readRows(page);
        if (rows == null) {
            if (extraText == null || !page.contains(extraText)) {
                throw new RuntimeException(getName() + ": no table");
            }
            finish(range);
            return true;
        }
        return processRows(range, rows);
    }

    /** The rows of a table: each day row of the range (date column, pattern) added to its day. */
    private boolean readRows(DateRange range, String[][] rows) throws Exception {
        if (tokenSet == null) {
            throw new RuntimeException(getName() + ": no columns");
        }
        int end = secondaryRule == null ? rows.length : secondaryRule.lastRow(rows.length);
        for (int i = secondaryRule == null ? 0 : secondaryRule.firstRow(rows.length); i < end; i++) {
            String[] row = fixRow(range, rows[i]);
            Key day = row == null ? null : dayOf(range, row);
            if (day != null) {
                StatBlock block = found.get(day);
                if (block == null) {
                    found.put(day, block = new StatBlock());
                }
                applyTokens(block, row);
                readRowExtra(block, row);
            }
        }
        finish(range);
        return true;
    }

    /** The day of a row in the range, or null for a row of no day there; without a date column, the range's first. */
    private Key dayOf(DateRange range, String[] row) {
        if (row.length != tokenSet.size()) {
            return null;
        }
        if (fieldIndex < 0) {
            return range.start;
        }
        String text = row[fieldIndex].trim();
        if (pattern == null || marker != 0 && !containsSeparator(text)) {
            return null;
        }
        try {
            Key day = Key.parseRelative(range.start, text, pattern);
            return range.contains(day) ? day : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /** A page of one day: its figures (tokenDefs), else its row (primaryRule); extraText marks a day without figures. */
    private boolean readDay(WebPage page, StatBlock block) throws Exception {
        if (startTag != null) {
            page = applyStartTag(page);
        }
        if (tokenDefs != null) {
            if (extraText != null && page.contains(extraText)) {
                return true;
            }
            for (int i = 0; i < tokenDefs.length; i++) {
                tokenDefs[i].apply(this, block, page);
            }
            return true;
        }
        if (primaryRule == null || tokenSet == null) {
            throw new RuntimeException(getName() + ": no row rule or columns");
        }
        String[] row = primaryRule.resolveRows(page);
        if (row != null) {
            readRow(block, row);
            readRowExtra(block, row);
            return true;
        }
        if (!altMode && (extraText == null || !page.contains(extraText))) {
            throw new RuntimeException(getName() + ": no row");
        }
        return true;
    }

    /** The pages of one day read into its block. */
    private boolean readDayPages(Key day, WebPage[] pages, StatBlock block) throws Exception {
        boolean ok = true;
        for (int i = 0; i < pages.length; i++) {
            ok &= applyRow(day, pages[i], block);
        }
        return ok;
    }

    /** A row's figures (its columns mapped by the flags) added into the block, once fixRow has seen it. */
    protected void readRow(StatBlock block, String[] row) {
        row = fixRow(range, row);
        if (row != null) {
            applyTokens(block, row);
        }
    }

    /** The part of the page from startTag up to endTag, as a page of its own. */
    protected WebPage applyStartTag(WebPage page) throws Exception {
        String text = page.getContent();
        int start = text.indexOf(startTag);
        if (start < 0) {
            return page;
        }
        int end = endTag == null ? -1 : text.indexOf(endTag, start);
        text = end < 0 ? text.substring(start) : text.substring(start, end);
        return session.parseResponse(new ByteArrayInputStream(text.getBytes("UTF-8")), page.getUrl());
    }

    // ---------------------------------------------------------------- the figures of the run

    /** Adds a day's block to the figures of the run. */
    protected void addStats(Key day, StatBlock block) {
        StatBlock old = found.get(day);
        if (old == null) {
            found.put(day, block);
        } else {
            block.addTo(old, (short) 6);
        }
    }

    /** Sees a range's day map before it is added. */
    protected void applyFilter(DateRange range, Map<Key, StatBlock> days) {
    }

    /** One block for the range, on its first day. */
    protected void addStats(DateRange range, StatBlock block) {
        addStats(range.start, block);
        finish(range);
    }

    /** The blocks of a day map that fall in the range, once applyFilter has seen the map. */
    protected void addStats(DateRange range, Map<Key, StatBlock> days) {
        applyFilter(range, days);
        for (Iterator<Map.Entry<Key, StatBlock>> it = days.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Key, StatBlock> e = it.next();
            if (range.contains(e.getKey())) {
                addStats(e.getKey(), e.getValue());
            }
        }
        finish(range);
    }

    /** A range's day map and its total, shared out over the days by distributeScores. */
    protected void addStats(DateRange range, Map<Key, StatBlock> days, StatBlock total) {
        distributeScores(range, days, total);
        addStats(range, days);
    }

    /** Shares a range's total out over its day map: by default the total goes to the first day. */
    protected void distributeScores(DateRange range, Map<Key, StatBlock> days, StatBlock total) {
        addStats(range.start, total);
    }

    /** A table row added to its day of the range in the day map. */
    protected void addDayRow(DateRange range, Map<Key, StatBlock> days, String[] row) {
        row = fixRow(range, row);
        Key day = row == null ? null : dayOf(range, row);
        if (day != null) {
            StatBlock block = days.get(day);
            if (block == null) {
                days.put(day, block = new StatBlock());
            }
            applyTokens(block, row);
            readRowExtra(block, row);
        }
    }

    /** The blocks of sub-accounts by their key, each recorded for the range. */
    protected void storeAll(DateRange range, Map<String, StatBlock> groups) {
        for (Iterator<Map.Entry<String, StatBlock>> it = groups.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, StatBlock> e = it.next();
            Context child = getChild(e.getKey());
            if (child != null) {
                child.record(range, e.getValue());
            }
        }
    }

    /** A day's block, as addStats. */
    public void store(Key day, StatBlock block) {
        addStats(day, block);
    }

    /** Marks the days of the range without figures as read, with none. */
    protected void finish(DateRange range) {
        for (Key day = range.start; day.notAfter(range.end); day = day.next()) {
            if (!found.containsKey(day)) {
                found.put(day, new StatBlock());
            }
        }
    }

    /** Whether a run is due, millis after the last one. */
    protected boolean checkTimeout(long millis) {
        return millis >= getDuration();
    }

    /** Whether the task has another request to run at once (another variant). */
    protected boolean hasPendingRequest() {
        return false;
    }

    /** Whether a run needs the user at hand. */
    protected boolean isInteractive() {
        return true;
    }

    /** Whether the cell text holds the date pattern's separator (marker). */
    protected boolean containsSeparator(String text) {
        return text.indexOf(marker) >= 0;
    }

    /** The run of the task, for the worker threads. */
    protected TaskRuntime createRuntime() throws Exception {
        return new TaskRuntime(this);
    }

    // ---------------------------------------------------------------- the account

    /** The account's login name (Context's label). */
    protected String getFirstValue() {
        return getLabel();
    }

    /** The account's password (Context's tag). */
    protected String getSecondValue() {
        return getTag();
    }

    public HttpFetcher getSession() {
        return session;
    }

    protected DateRange getRange() {
        return range;
    }

    // ---------------------------------------------------------------- hooks under their names

    // ---------------------------------------------------------------- the report requests (executor)

    private void use(ResourceTask task) {
        executor = form = task;
    }

    /** A request per day (ForEachStep): the date field names, the end date ones (or null), the patterns. */
    protected final void eachDay(String[] names, String[] params, String[] fields) {
        use(new ForEachStep(names, params, fields));
    }

    /** One request for the range (PatternChain). */
    protected final void wholeRange(String[] names, String[] params, String[] fields) {
        use(new PatternChain(names, params, fields));
    }

    /** The requests' fields set to the range (ArgumentResolver): field names, values with placeholders. */
    protected final void byArguments(String[] names, String[] values) {
        use(new ArgumentResolver(names, values));
    }

    protected final void setVoTriple(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setColumns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setToSource(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setFields(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setHeaders(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setKeys(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setValueSources(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setSources(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void addMarkers(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void addPlainMarkers(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void asArrayTables(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void configureColumns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void defineKeys(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setArguments(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setColumnGroups(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setDefaults(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setFieldOptions(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setGroups(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setHeaderPatterns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setInputColumns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setMarkers(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setOptions(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setPatterns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setRangeColumns(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setSchemas(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setSourceTriple(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setTables(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setTokenLists(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setUrlTemplate(String[] a, String[] b, String[] c) { wholeRange(a, b, c); }
    protected final void setLabels(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setNameLists(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setKeyLists(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setRowPatterns(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setSelectors(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setHeaderArrays(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setMapArrays(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void configureFields(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void configureLists(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setFieldArrays(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setArgColumns(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setFieldKeys(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setFilterFields(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setMenuEntries(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setOptionSources(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setOutputColumns(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void addSources(String[] a, String[] b, String[] c) { eachDay(a, b, c); }
    protected final void setSourcePair(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setArgNames(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setColumnPairs(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setHeaders(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setInputs(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setKeyTables(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setKeys(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setPairs(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setParameters(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void configureTargets(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void registerParams(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void resetParams(String[] a, String[] b) { eachDay(a, null, b); }
    protected final void setVoSource(String[] a, String[] b) { byArguments(a, b); }
    protected final void setWoSource(String[] a, String[] b) { byArguments(a, b); }
    protected final void configureFields(String[] a, String[] b) { byArguments(a, b); }
    protected final void setColumns(String[] a, String[] b) { byArguments(a, b); }
    protected final void setDefaults(String[] a, String[] b) { byArguments(a, b); }
    protected final void setFields(String[] a, String[] b) { byArguments(a, b); }
    protected final void setInnerNames(String[] a, String[] b) { byArguments(a, b); }
    protected final void setNames(String[] a, String[] b) { byArguments(a, b); }
    protected final void setSources(String[] a, String[] b) { byArguments(a, b); }

    // ---------------------------------------------------------------- the way in (state)

    /** The login form of the page at url, with the login name and password fields. */
    protected final void setLabels(String url, String loginField, String passwordField) { initResolverFor(url, loginField, passwordField); }
    protected final void beginMcStateRanged(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setTexts(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setupLabels(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setTitles(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setNames(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setInfo(String a, String b, String c) { setLabels(a, b, c); }
    protected final void configure(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setFieldNames(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setRequest(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setSearchUrl(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setLoginFields(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setPaths(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setForm(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setHeaderSpec(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setCaptions(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setDescriptors(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setDetails(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setHeadings(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setHeader(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setMapping(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setPage(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setParameters(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setPatternFields(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setRangeLabels(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setSelectors(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setSource(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setSourceTriple(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setup(String a, String b, String c) { setLabels(a, b, c); }
    protected final void configureEndpoint(String a, String b, String c) { setLabels(a, b, c); }
    protected final void defineOptions(String a, String b, String c) { setLabels(a, b, c); }
    protected final void addColumns(String a, String b, String c) { setLabels(a, b, c); }
    protected final void addHeaderSet(String a, String b, String c) { setLabels(a, b, c); }
    protected final void addEntry(String a, String b, String c) { setLabels(a, b, c); }
    /** The login form, named by the last argument. */
    protected final void setInfo(String a, String b, String c, String d) { initResolverWithOverride(a, b, c, d); }
    protected final void setSources(String a, String b, String c, String d) { setInfo(a, b, c, d); }
    /** The page at url, read plainly (basic auth). */
    protected final void beginLcStateNamed(String url) { initDownloaderFor(url); }
    protected final void beginLcState() { initDownloader(); }
    protected final void beginMcState() { initResolver(); }
    protected final NamedResource getHandler() { return getState(); }
    protected final RequestResolver getMcState() { return getResolver(); }

    // ---------------------------------------------------------------- where the figures stand

    protected final void setCell(int period, int part, String type) { setSecondaryRule(period, part, type); }
    protected final void addColumn(int a, int b, String c) { setCell(a, b, c); }
    protected final void addField(int a, int b, String c) { setCell(a, b, c); }
    protected final void addInput(int a, int b, String c) { setCell(a, b, c); }
    protected final void addTable(int a, int b, String c) { setCell(a, b, c); }
    protected final void registerRangeRule(int a, int b, String c) { setCell(a, b, c); }
    protected final void setAnchor(int a, int b, String c) { setCell(a, b, c); }
    protected final void setBaseRange(int a, int b, String c) { setCell(a, b, c); }
    protected final void setBounds(int a, int b, String c) { setCell(a, b, c); }
    protected final void setColumn(int a, int b, String c) { setCell(a, b, c); }
    protected final void setDataTable(int a, int b, String c) { setCell(a, b, c); }
    protected final void setLabelAt(int a, int b, String c) { setCell(a, b, c); }
    protected final void setLayout(int a, int b, String c) { setCell(a, b, c); }
    protected final void setLimits(int a, int b, String c) { setCell(a, b, c); }
    protected final void setPosition(int a, int b, String c) { setCell(a, b, c); }
    protected final void setRangeMarker(int a, int b, String c) { setCell(a, b, c); }
    protected final void setRuleText(int a, int b, String c) { setCell(a, b, c); }
    protected final void setSpan(int a, int b, String c) { setCell(a, b, c); }
    protected final void setTableLocation(int a, int b, String c) { setCell(a, b, c); }
    protected final void setTableLocator(int a, int b, String c) { setCell(a, b, c); }
    protected final void setTableMarker(int a, int b, String c) { setCell(a, b, c); }
    protected final void useTable(int a, int b, String c) { setCell(a, b, c); }
    protected final void setRuleRange(int a, int b, String c, String d) { setSecondaryRuleText(a, b, c, d); }
    protected final void addKeyColumn(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void configureColumns(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setCountColumns(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setExtractionBounds(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setTableBounds(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setTableKeys(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setTableLocation(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setTableSpec(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setWindow(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setRule(int period, String unit) { setPrimaryRule(period, unit); }
    protected final void configureAt(int a, String b) { setRule(a, b); }
    protected final void registerRule(int a, String b) { setRule(a, b); }
    protected final void setAnchor(int a, String b) { setRule(a, b); }
    protected final void setLabelAt(int a, String b) { setRule(a, b); }
    protected final void setLimit(int a, String b) { setRule(a, b); }
    protected final void setLocator(int a, String b) { setRule(a, b); }
    protected final void setRowKey(int a, String b) { setRule(a, b); }
    protected final void setSlot(int a, String b) { setRule(a, b); }
    protected final void setRuleIndexed(int a, int b, String c, int d) { setPrimaryRuleIndexed(a, b, c, d); }
    protected final void addColumn(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void configureCell(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void registerRangeRuleWithLimit(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void setExtraction(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void setIndexedRule(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void setRangeIndexed(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void setRowFormat(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void setWindow(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void addColumn(int a, int b, String c, int d, String e) { setPrimaryRuleWithExtra(a, b, c, d, e); }
    protected final void addRule(int a, int b, String c, int d, String e) { addColumn(a, b, c, d, e); }
    protected final void setTableSpan(int a, int b, String c, int d, String e) { addColumn(a, b, c, d, e); }

    // ---------------------------------------------------------------- the date pattern and the columns

    protected final void setFlags(String pattern, short[] columns) { setPatternAndParse(pattern, columns); }
    protected final void addField(String a, short[] b) { setFlags(a, b); }
    protected final void addFlagSet(String a, short[] b) { setFlags(a, b); }
    protected final void addPattern(String a, short[] b) { setFlags(a, b); }
    protected final void applyTypeMask(String a, short[] b) { setFlags(a, b); }
    protected final void defineColumns(String a, short[] b) { setFlags(a, b); }
    protected final void mapColumnTypes(String a, short[] b) { setFlags(a, b); }
    protected final void putFlags(String a, short[] b) { setFlags(a, b); }
    protected final void putParams(String a, short[] b) { setFlags(a, b); }
    protected final void putValues(String a, short[] b) { setFlags(a, b); }
    protected final void setColumnFlags(String a, short[] b) { setFlags(a, b); }
    protected final void setColumnFormat(String a, short[] b) { setFlags(a, b); }
    protected final void setColumnLayout(String a, short[] b) { setFlags(a, b); }
    protected final void setColumns(String a, short[] b) { setFlags(a, b); }
    protected final void setFieldLengths(String a, short[] b) { setFlags(a, b); }
    protected final void setFlagGroup(String a, short[] b) { setFlags(a, b); }
    protected final void setFlagMap(String a, short[] b) { setFlags(a, b); }
    protected final void setKeyedColumnTypes(String a, short[] b) { setFlags(a, b); }
    protected final void setLayoutTypes(String a, short[] b) { setFlags(a, b); }
    protected final void setLimits(String a, short[] b) { setFlags(a, b); }
    protected final void setTableTypes(String a, short[] b) { setFlags(a, b); }
    protected final void setFlags(short[] columns) { parseTokens(columns); }
    protected final void addFlags(short[] a) { setFlags(a); }
    protected final void applyFlags(short[] a) { setFlags(a); }
    protected final void applySettings(short[] a) { setFlags(a); }
    protected final void assignFlags(short[] a) { setFlags(a); }
    protected final void configureFlags(short[] a) { setFlags(a); }
    protected final void setAllFlagValues(short[] a) { setFlags(a); }
    protected final void setBufferSizes(short[] a) { setFlags(a); }
    protected final void setColumnTypes(short[] a) { setFlags(a); }
    protected final void setFlagBits(short[] a) { setFlags(a); }
    protected final void setShortConfig(short[] a) { setFlags(a); }
    protected final void setShortMap(short[] a) { setFlags(a); }
    protected final void setSizes(short[] a) { setFlags(a); }
    protected final void setTypes(short[] a) { setFlags(a); }
    protected final void setWidths(short[] a) { setFlags(a); }
    protected final void useColumns(short[] a) { setFlags(a); }
    /** The figures of the page (OutputToken). */
    protected final void setOutputTokens(OutputToken[] tokens) { setTokenDefs(tokens); }
    protected final void setOutputs(OutputToken[] a) { setOutputTokens(a); }
    protected final void addBits(OutputToken[] a) { setOutputTokens(a); }
    /** The fields the task reports (StatBlock codes). */
    protected final void setFlags(short a) { addBits(a); }
    protected final void disableField(short a) { clearBits(a); }
    protected final void p_setFlag(short a) { setFlags(a); }
    protected final void setFlags(short a, short b) { addTwoBits(a, b); }
    protected final void addBits(short a, short b) { setFlags(a, b); }
    protected final void enableFields(short a, short b) { setFlags(a, b); }
    protected final void setBits(short a, short b) { setFlags(a, b); }
    protected final void setBufferSizes(short a, short b) { setFlags(a, b); }
    protected final void setColumnTypes(short a, short b) { setFlags(a, b); }
    protected final void setDefaultFlags(short a, short b) { setFlags(a, b); }
    protected final void setLimits(short a, short b) { setFlags(a, b); }
    protected final void setMask(short a, short b) { setFlags(a, b); }
    protected final void setSizeRange(short a, short b) { setFlags(a, b); }
    protected final void setTableFlags(short a, short b) { setFlags(a, b); }
    protected final void setTypes(short a, short b) { setFlags(a, b); }
    protected final void setFlags(short a, short b, short c) { addThreeBits(a, b, c); }
    protected final void addFlags(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setBits(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setColumnTypes(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setDefaultFlags(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setFlagValues(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setLimits(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setSizes(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setStatFlags(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setTypes(short a, short b, short c) { setFlags(a, b, c); }
    protected final void setFlags(short a, short b, short c, short d) { addFourBits(a, b, c, d); }
    protected final void addFlags(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void configureFlags(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void enableFields(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setBits(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setColumnTypes(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setColumns(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setSizes(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setTypes(short a, short b, short c, short d) { setFlags(a, b, c, d); }
    protected final void setFlags(short a, short b, short c, short d, short e) { addFiveBits(a, b, c, d, e); }
    protected final void addFlags(short a, short b, short c, short d, short e) { setFlags(a, b, c, d, e); }
    protected final void setSizes(short a, short b, short c, short d, short e) { setFlags(a, b, c, d, e); }
    protected final void setTypes(short a, short b, short c, short d, short e) { setFlags(a, b, c, d, e); }
    protected final void setFlags(short a, short b, short c, short d, short e, short f) { addSixBits(a, b, c, d, e, f); }
    protected final void setOptions(short a, short b, short c, short d, short e, short f) { setFlags(a, b, c, d, e, f); }
    protected final void setTypes(short a, short b, short c, short d, short e, short f) { setFlags(a, b, c, d, e, f); }
    protected final void setStatFlags(short a, short b, short c, short d, short e, short f, short g) { addSevenBits(a, b, c, d, e, f, g); }
    protected final void setRequiredFlags(short a, short b, short c, short d, short e, short f, short g) { setStatFlags(a, b, c, d, e, f, g); }

    // ---------------------------------------------------------------- steps, texts and dates of the task

    /** A step after the way in: go to the path (PathRedirect), follow the link (NamedSelector) ... */
    protected final void addStepText(String path) { addPathRedirect(path); }
    protected final void addStepValue(String link) { addNamedSelector(link); }
    protected final void addStepLabel(String text) { addContentSelector(text); }
    protected final void addStepCode(String element) { addElementSelector(element); }
    protected final void setSection(String a) { addStepText(a); }
    protected final void setLabelText(String a) { addStepText(a); }
    protected final void addNote(String a) { addStepText(a); }
    protected final void setSelector(String a) { addStepValue(a); }
    /** A closing step, after the run. */
    protected final void addSetupText(String path) { addSetupPathRedirect(path); }
    protected final void addSetupValue(String link) { addSetupNamedSelector(link); }
    protected final void addSetupLabel(String text) { addSetupContentSelector(text); }
    /** The text shown about the task. */
    protected final void setHint(String text) { setDescription(text); }
    protected final void setHelp(String a) { setHint(a); }
    protected final void setHelpText(String a) { setHint(a); }
    protected final void setComment(String a) { setHint(a); }
    protected final void setTooltip(String a) { setHint(a); }
    protected final void setSummary(String a) { setHint(a); }
    protected final void setCaption(String a) { setHint(a); }
    protected final void setFooter(String a) { setHint(a); }
    protected final void setHeader(String a) { setHint(a); }
    protected final void setIdentifier(String a) { setHint(a); }
    protected final void setReference(String a) { setHint(a); }
    protected final void setTitle(String title) { setAltTitle(title); }
    protected final void setSubtitle(String a) { setShortName(a); }
    protected final void setOptionLabel(String a) { setShortName(a); }
    protected final void setKindName(String a) { setKindFromName(a); }
    protected final void setUnit(String a) { setKindFromName(a); }
    protected final void setTimeZoneName(String offset) { setTimeZoneByOffset(offset); }
    /** The first day the site has figures for, from the version that knows it. */
    protected final void setDate(String version, int year, int month, int day) {
        setStepCountFrom(version);
        setBaseTime(year, month, day);
    }
    protected final void setBaseDate(String a, int b, int c, int d) { setDate(a, b, c, d); }
    protected final void setDateNote(String a, int b, int c, int d) { setDate(a, b, c, d); }
    protected final void setDateRange(String a, int b, int c, int d) { setDate(a, b, c, d); }
    protected final void setStartDate(String a, int b, int c, int d) { setDate(a, b, c, d); }
    protected final void setStartDate(int year, int month, int day) { setBaseTime(year, month, day); }
    /** The time between two runs. */
    protected final void setUpdateInterval(long millis) { setDurationFixed(millis); }
    protected final void setInterval(long a) { setUpdateInterval(a); }
    protected final void setRefreshInterval(long a) { setUpdateInterval(a); }
    protected final void addSetupLabel(long a) { setUpdateInterval(a); }
    /** The page parts between the two texts are read (startTag, endTag). */
    protected final void setStartTag(String start) { setRange(start, null); }
    protected final void startTag(String a) { setStartTag(a); }
    /** The text of a page that has no figures (extraText). */
    protected final void setExtra(String text) { extraText = text; }
    protected final void setExtraValue(String a) { setExtra(a); }
    protected final void addExtraValue(String a) { setExtra(a); }
    protected final void setPrimaryRuleNote(String a) { setExtra(a); }
    protected final void setMarker(String a) { setExtra(a); }
    /** The rules (choices) of the task, the account picks one (its secondary label). */
    protected final void setMappings(String category, NameMapping[] rules) { setCategoryAndRules(category, rules); }
    protected final void addArguments(String a, NameMapping[] b) { setMappings(a, b); }
    protected final void addMapping(String a, NameMapping[] b) { setMappings(a, b); }
    protected final void addMappings(String a, NameMapping[] b) { setMappings(a, b); }
    protected final void setChoices(String a, NameMapping[] b) { setMappings(a, b); }
    protected final void setVariants(String a, NameMapping[] b) { setMappings(a, b); }

    protected final void setSource(String link) { addSetupValue(link); }
    protected final void setOrigin(String a) { addSetupValue(a); }
    protected final void setTarget(String a) { addSetupValue(a); }
    protected final void setTargetName(String a) { addSetupValue(a); }
    protected final void setSubsetName(String a) { addSetupValue(a); }
    protected final void setSuffix(String a) { addSetupValue(a); }
    protected final void complete(String a) { addSetupValue(a); }
    protected final void setFormat(String a) { setTargetFormat(a); }
    protected final void setType(String key) { setKeyName(key); }
    protected final void setCode(String a) { setType(a); }
    protected final void setSegment(String a) { setType(a); }
    protected final void setDelimiter(String a) { setType(a); }
    protected final void setFilter(String a) { setType(a); }
    protected final void setPrefix(String a) { setType(a); }
    protected final void setOption(String a) { setType(a); }
    protected final void addOption(String a) { setType(a); }
    protected final void addField(String a) { setType(a); }
    protected final void exclude(String a) { setType(a); }
    protected final void loadSettings(String a) { setType(a); }
    protected final void setPageType(String a) { setType(a); }
    protected final void setTag(String a) { setShortName(a); }
    /** The site's address: the task's request URLs are taken relative to it. */
    protected final void setHomeUrl(String url) { baseUrl = url; }
    /** The start page (groupKey). */
    protected final void setUrl(String url) { groupKey = url; }
    protected final void setPageUrl(String a) { setUrl(a); }
    protected final String getUrl() { return groupKey; }
    /** The rule the account uses when it has picked none. */
    protected final void setDefaultName(String name) { defaultName = name; }
    protected final void setDefault(String a) { setDefaultName(a); }
    protected final void setDefaultTimeZone(String a) { setDefaultName(a); }
    protected final void setTimeZone(String a) { setDefaultName(a); }
    /** The name of the rule the account uses (its secondary label), else the default one. */
    protected final String getSelectedName() { return getSecondaryLabel() != null ? getSecondaryLabel() : defaultName != null ? defaultName : getName(); }
    protected final String getCurrentName() { return getSelectedName(); }
    protected final String getVariant() { return getSelectedName(); }
    protected final String getRuleName() { return getSelectedName(); }
    protected final String getTaskName() { return getSelectedName(); }
    protected final String mode() { return getSelectedName(); }
    /** A setting of the program. */
    protected final String getSetting(String key) { return LicenseManager.getSetting(key, null); }
    protected final boolean hasValue(String key) { return getSetting(key) != null; }
    protected final String lookup(String text) { return resolve(text); }
    /** Whether the text is a date of the task's pattern. */
    protected final boolean isValidDate(String text) {
        try {
            Key.parse(text, pattern);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- the account and the run, under other names

    protected final String firstValue() { return getFirstValue(); }
    protected final String getLeftValue() { return getFirstValue(); }
    protected final String getPrimaryValue() { return getFirstValue(); }
    protected final String primaryValue() { return getFirstValue(); }
    protected final String getUserName() { return getFirstValue(); }
    protected final String getUsername() { return getFirstValue(); }
    protected final String getLogin() { return getFirstValue(); }
    protected final String getAccountName() { return getFirstValue(); }
    protected final String getPrimaryArg() { return getFirstValue(); }
    protected final String getPrimaryOption() { return getFirstValue(); }
    protected final String getPrimaryQuery() { return getFirstValue(); }
    protected final String firstParamValue() { return getFirstValue(); }
    protected final String primaryName() { return getFirstValue(); }
    protected final String getStartParam() { return getFirstValue(); }
    protected final String getStartValue() { return getFirstValue(); }
    protected final String start() { return getFirstValue(); }
    protected final String keyDefaults() { return getFirstValue(); }
    protected final String getRangeStart() { return getFirstValue(); }
    protected final String getSecondPatternValue() { return getFirstValue(); }
    protected final String queryValue() { return getFirstValue(); }
    protected final String getFrom() { return getFirstValue(); }
    protected final String getHost() { return getFirstValue(); }
    protected final String getPageId() { return getFirstValue(); }
    protected final String secondValue() { return getSecondValue(); }
    protected final String getRightValue() { return getSecondValue(); }
    protected final String getSecondaryValue() { return getSecondValue(); }
    protected final String secondaryValue() { return getSecondValue(); }
    protected final String getPassword() { return getSecondValue(); }
    protected final String getAccount() { return getSecondValue(); }
    protected final String getSecondaryArg() { return getSecondValue(); }
    protected final String getSecondaryOption() { return getSecondValue(); }
    protected final String getSecondaryQuery() { return getSecondValue(); }
    protected final String secondParamValue() { return getSecondValue(); }
    protected final String secondaryName() { return getSecondValue(); }
    protected final String getEndParam() { return getSecondValue(); }
    protected final String getEndValue() { return getSecondValue(); }
    protected final String end() { return getSecondValue(); }
    protected final String valueDefaults() { return getSecondValue(); }
    protected final String getRangeEnd() { return getSecondValue(); }
    protected final String getThirdPatternValue() { return getSecondValue(); }
    protected final String rangeValue() { return getSecondValue(); }
    protected final String getTo() { return getSecondValue(); }
    protected final String getPort() { return getSecondValue(); }
    protected final String getSessionId() { return getSecondValue(); }
    /** The account's third field (Context's group). */
    protected final String getRegion() { return getGroup(); }
    protected final String getEncodedKey() { return URLEncoder.encode(getFirstValue()); }
    protected final String getEncodedValue() { return URLEncoder.encode(getSecondValue()); }
    protected final HttpFetcher getClient() { return session; }
    protected final HttpFetcher client() { return session; }
    protected final HttpFetcher session() { return session; }
    protected final HttpFetcher getFetcher() { return session; }
    protected final HttpFetcher fetcher() { return session; }
    protected final HttpFetcher getConnection() { return session; }
    protected final HttpFetcher connection() { return session; }
    protected final HttpFetcher getBrowser() { return session; }
    protected final HttpFetcher getEngine() { return session; }
    protected final HttpFetcher engine() { return session; }
    protected final HttpFetcher getNavigator() { return session; }
    protected final HttpFetcher getController() { return session; }
    protected final HttpFetcher getParser() { return session; }
    protected final HttpFetcher getPages() { return session; }
    protected final HttpFetcher getSite() { return session; }
    protected final HttpFetcher loader() { return session; }
    protected final HttpFetcher getLoader() { return session; }
    protected final HttpFetcher requestFactory() { return session; }
    protected final HttpFetcher source() { return session; }
    protected final HttpFetcher getSource() { return session; }
    protected final HttpFetcher getRequest() { return session; }
    protected final HttpFetcher getBase() { return session; }
    protected final HttpFetcher getLoadContext() { return session; }
    protected final HttpFetcher getEndpoint() { return session; }
    protected final HttpFetcher getContext() { return session; }
    protected final HttpFetcher context() { return session; }
    protected final HttpFetcher builder() { return session; }
    protected final HttpFetcher element() { return session; }
    /** Today, in the task's time zone. */
    protected final Key getToday() { return Key.now(getTimeZone()); }
    protected final Key getKey() { return getToday(); }
    protected final Key key() { return getToday(); }
    protected final Key currentKey() { return getToday(); }
    protected final Key getCurrentKey() { return getToday(); }
    protected final Key getDay() { return getToday(); }
    protected final Key getReferenceDate() { return getToday(); }
    protected final Key getReferenceKey() { return getToday(); }
    protected final Key getDefaultRange() { return getToday(); }
    protected final Key getRangeBase() { return getToday(); }
    protected final Key getDateRange() { return getToday(); }
    /** The first day the site has figures for. */
    protected final Key getStartTime() { return getBaseTime(); }
    protected final Key getFirstDate() { return getBaseTime(); }
    protected final Key getCutoff() { return getBaseTime(); }
    protected final Key getCutoffDate() { return getBaseTime(); }
    protected final Key getLowerBound() { return getBaseTime(); }
    protected final int getFieldIndex() { return fieldIndex; }
    protected final Iterator<Context> childIterator() { return getChildren().iterator(); }
    protected final int getChildCount() { return getChildren().size(); }
    protected final List<Context> getChildEntries() { return getChildren(); }

    protected final String defaultTarget() { return getFirstValue(); }
    protected final String defaultSource() { return getSecondValue(); }
    protected final HttpFetcher getSettings() { return session; }
    protected final String getQueryUrl() { return getUrl(); }
    protected final int getRegistrySize() { return getChildCount(); }
    protected final boolean isDetailed() { return hasChildren(); }
    protected final RequestResolver getPageLoader() { return getResolver(); }
    protected final void setServer(String url) { setHomeUrl(url); }
    protected final void setFallbackUrl(String url) { setUrl(url); }
    protected final void setLink(String a) { setSource(a); }
    protected final void setPrimary(String a) { setDefaultName(a); }
    protected final void setSecondary(String a) { setDefaultName(a); }
    protected final void setSourceName(String a) { setDefaultName(a); }
    protected final void setVariant(String a) { setDefaultName(a); }
    protected final void forceName(String a) { setDefaultName(a); }
    protected final void selectTab(String a) { setDefaultName(a); }
    protected final void setDisplayName(String a) { setTitle(a); }
    protected final void setColumnName(String a) { setType(a); }
    protected final void setLocation(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setIndex(int a, String b) { setRule(a, b); }
    /** Whether the task is in use. */
    protected final void setEnabled(boolean on) { setActive(on); }
    /** Months as numbers in the requests' dates. */
    protected final void setFlag(boolean numeric) { setLocalized(numeric); }
    protected final void setAutoRefresh(boolean a) { setFlag(a); }
    /** A day whose row is missing has no figures (altMode). */
    protected final void setOptional(boolean allowed) { altMode = allowed; }
    /** A parameter of the first report request. */
    protected final void setParameter(String name, String value) { sources[0].setParameter(name, value); }
    protected final void setParam(String a, String b) { setParameter(a, b); }
    protected final void putParam(String a, String b) { setParameter(a, b); }
    protected final WebPage completePage(HttpFetcher fetcher, WebPage page) throws Exception { return runSteps(fetcher, page); }
    /** The pages of the range through a source (fetchPage). */
    protected final WebPage queryPage(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return fetchPage(s, r, a, b, c); }
    protected final WebPage fetchWith(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }
    protected final WebPage accumulateSources(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }
    protected final WebPage fillSelection(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }
    protected final WebPage requestPage(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }
    protected final WebPage selectRows(TextTree s, Key d, String[] a, String[] b, String[] c) throws Exception { return fetchDay(s, d, a, b, c); }
    protected final String formatKey(Key day, String pattern) { return formatDate(day, pattern); }
    protected final String findDnField(Key a, String b) { return formatKey(a, b); }

    // ---------------------------------------------------------------- the figures, under other names

    protected final void addRow(StatBlock a, String[] b) { readRow(a, b); }
    protected final void addTo(StatBlock a, String[] b) { readRow(a, b); }
    protected final void accumulateBase(StatBlock a, String[] b) { readRow(a, b); }
    protected final void addCells(StatBlock a, String[] b) { readRow(a, b); }
    protected final void addSetupCode(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyFields(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyLines(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyParts(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyValues(StatBlock a, String[] b) { readRow(a, b); }
    protected final void derive(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fill(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fillBlock(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fillEntry(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fillFromRow(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fillStats(StatBlock a, String[] b) { readRow(a, b); }
    protected final void fillTotals(StatBlock a, String[] b) { readRow(a, b); }
    protected final void storeTokens(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyStats(Key a, StatBlock b) { addStats(a, b); }
    protected final void accumulateScores(Key a, StatBlock b) { addStats(a, b); }
    protected final void accumulateStats(Key a, StatBlock b) { addStats(a, b); }
    protected final void addBlock(Key a, StatBlock b) { addStats(a, b); }
    protected final void addCounts(Key a, StatBlock b) { addStats(a, b); }
    protected final void addEntry(Key a, StatBlock b) { addStats(a, b); }
    protected final void applyDayValues(Key a, StatBlock b) { addStats(a, b); }
    protected final void putStats(Key a, StatBlock b) { addStats(a, b); }
    protected final void saveBlock(Key a, StatBlock b) { addStats(a, b); }
    protected final void storeResult(Key a, StatBlock b) { addStats(a, b); }
    protected final void applyStats(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void accumulateRow(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void addBlock(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void addTotals(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void applyTotals(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void applyValues(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void commit(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void loadInto(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void publish(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void publishStats(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void recordStats(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void storeRange(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void storeStats(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void storeTotals(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void store(DateRange a, StatBlock b) { addStats(a, b); }
    protected final void storeResults(DateRange a, Map b) { addStats(a, b); }
    protected final void accumulateAll(DateRange a, Map b) { addStats(a, b); }
    protected final void applyRanges(DateRange a, Map b) { addStats(a, b); }
    protected final void collectFiltered(DateRange a, Map b) { addStats(a, b); }
    protected final void commit(DateRange a, Map b) { addStats(a, b); }
    protected final void finishCounts(DateRange a, Map b) { addStats(a, b); }
    protected final void flushStats(DateRange a, Map b) { addStats(a, b); }
    protected final void processMap(DateRange a, Map b) { addStats(a, b); }
    protected final void publish(DateRange a, Map b) { addStats(a, b); }
    protected final void publishResults(DateRange a, Map b) { addStats(a, b); }
    protected final void saveRecords(DateRange a, Map b) { addStats(a, b); }
    protected final void storeStats(DateRange a, Map b) { addStats(a, b); }
    protected final void storeTotals(DateRange a, Map b) { addStats(a, b); }
    protected final void accumulateInto(DateRange a, Map b) { addStats(a, b); }
    protected final void addCaptures(DateRange a, Map b) { addStats(a, b); }
    protected final void applyScores(DateRange a, Map b) { addStats(a, b); }
    protected final void collectEntries(DateRange a, Map b) { addStats(a, b); }
    protected final void commitRecords(DateRange a, Map b) { addStats(a, b); }
    protected final void flush(DateRange a, Map b) { addStats(a, b); }
    protected final void flushRows(DateRange a, Map b) { addStats(a, b); }
    protected final void saveResults(DateRange a, Map b) { addStats(a, b); }
    protected final void saveStats(DateRange a, Map b) { addStats(a, b); }
    protected final void storeValues(DateRange a, Map b) { addStats(a, b); }
    protected final void applyRecords(DateRange a, Map b) { addStats(a, b); }
    protected final void flushCounts(DateRange a, Map b) { addStats(a, b); }
    protected final void addEntries(DateRange a, Map b) { addStats(a, b); }
    protected final void applyResults(DateRange a, Map b) { addStats(a, b); }
    protected final void emit(DateRange a, Map b) { addStats(a, b); }
    protected final void store(DateRange a, Map b) { addStats(a, b); }
    protected final void addBlock(DateRange a, Map b, StatBlock c) { addStats(a, b, c); }
    protected final void addTotals(DateRange a, Map b, StatBlock c) { addStats(a, b, c); }
    protected final void addRow(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void addCapture(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void collectRow(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void processRow(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void storeRow(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void accumulateRow(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }
    protected final void finishRange(DateRange a) { finish(a); }
    protected final void markEmpty(DateRange a) { finish(a); }
    protected final void handleEmpty(DateRange a) { finish(a); }
    protected final void reportNoData(DateRange a) { finish(a); }
    protected final void markHandled(DateRange a) { finish(a); }
    protected final void flush(DateRange a) { finish(a); }
    protected final void skip(DateRange a) { finish(a); }
    protected final void reject(DateRange a) { finish(a); }
    protected final void loadFallback(DateRange a) { finish(a); }
    protected final void handleMarkedPage(DateRange a) { finish(a); }
    protected final void queueRange(DateRange a) { finish(a); }
    protected final void addRange(DateRange a) { finish(a); }
    protected final void removeChildren(DateRange a) { finish(a); }
    /** Whether days of the range are still to be downloaded. */
    protected final boolean isPending(DateRange a) { return matchesRequestExpiry(a); }
    protected final boolean needsRange(DateRange a) { return isPending(a); }
    protected final boolean waitFor(DateRange a) { return isPending(a); }
    protected final boolean matchesRange(DateRange a) { return isPending(a); }
    protected final boolean hasMore(Key a) { return matchesExpiry(a); }
    protected final boolean isIncluded(Key a) { return hasMore(a); }
    protected final boolean isKnown(Key a) { return hasMore(a); }
    protected final boolean isWithinRange(Key a) { return hasMore(a); }
    protected final boolean matchesDay(Key a) { return hasMore(a); }
    protected final boolean matchesKey(Key a) { return hasMore(a); }
    protected final boolean matchesRange(Key a) { return hasMore(a); }
    protected final boolean needsEntry(Key a) { return hasMore(a); }
    protected final void storeResult(Key day, WebPage page) throws Exception { processKey(day, page); }
    protected final void mergeRows(Key day, WebPage[] pages) throws Exception { store(day, pages); }

    // ---------------------------------------------------------------- the report request's form (the executor's commands)

    private ResourceTask commands() {
        return (ResourceTask) executor;
    }

    /** The field the request form selects before the requests are built (the sources file's scope). */
    protected String scope;

    /** The request form, whose fields the task selects. */
    protected final ResourceTask getFilter() { return commands(); }

    /** Adds the field to the request. */
    protected final void addParam(String name, String value) { commands().setPair(name, value); }
    /** Sets the field's value (selects it). */
    protected final void setValue(String name, String value) { commands().replacePair(name, value); }
    /** Adds another value of the field (another option selected). */
    protected final void addSelect(String name, String value) { commands().appendPair(name, value); }
    /** Checks or unchecks the option. */
    protected final void addOption(String name, String value, boolean checked) { commands().setPairFlag(name, value, checked); }
    /** The request goes to the path. */
    protected final void setAction(String path) { commands().setPath(path); }
    /** The wait before each request. */
    protected final void setDelay(long millis) { commands().setTimeout(millis); }

    protected final void setPrimaryRule(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setRange(String a, String b, String c) { setLabels(a, b, c); }
    protected final void setPrimaryRule(int a, int b, String c) { setCell(a, b, c); }
    protected final void setRange(int a, int b, String c) { setCell(a, b, c); }
    protected final void setRange(int a, int b, String c, String d) { setRuleRange(a, b, c, d); }
    protected final void setRange(int a, int b, String c, int d) { setRuleIndexed(a, b, c, d); }
    protected final void addField(int period, String unit, String suffix) { setPrimaryRuleSuffix(period, unit, suffix); }
    protected final void addSelector(int a, String b, String c) { addField(a, b, c); }
    protected final void addSetupRef(int a, String b, String c) { addField(a, b, c); }
    protected final void setMode(String a) { setDefaultName(a); }
    protected final void setKind(String name) { setKindFromName(name); }

    protected final HttpFetcher options() { return session; }
    protected final String getIdentifier() { return getId(); }
    protected final String withParams(String text) { return resolve(text); }
    protected final String getSourceValue() { return getFirstValue(); }
    protected final String getSessionToken() { return getSecondValue(); }
    protected final short getMergeMode() { return getBits(); }
    protected final void applyBaseUrl(String url) { setHomeUrl(url); }
    protected final void addSource(String a, String b, String c) { setLabels(a, b, c); }
    protected final void addParamForm(String a, String b, String c, String d) { setInfo(a, b, c, d); }
    /** The page of the way in, in the run. */
    protected final WebPage page() { return start; }
    protected final WebPage getCurrentPage() { return page(); }
    /** The URL taken relative to the site's address (it stays as it is if it is none). */
    protected final String toUrl(String url) {
        try {
            return absolute(url);
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Checks or unchecks the field (an option of a select, a checkbox). */
    protected final void setChecked(String name, boolean on) { commands().setFlag(name, on); }

    protected final WebPage fetchWithPaths(TextTree s, Key d, String[] a, String[] b, String[] c) throws Exception { return selectRows(s, d, a, b, c); }
    protected final Key getEarliestDate() { return getBaseTime(); }
    /** A report page of the range read. */
    protected final boolean store(DateRange range, WebPage page) throws Exception { return process(range, page); }

    protected final WebPage loadPage(WebPage page) throws Exception { return preparePage(page); }
    protected final WebPage buildPage(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }
    protected final void addRecord(DateRange a, Map b, String[] c) { addDayRow(a, b, c); }

    protected void onPrepare() { configure(); }
    protected void configure() { applyDefaults(); }
    protected void applyDefaults() { checkPending(); }
    protected void checkPending() { describe(); }
    protected void describe() { finish(); }
    protected void finish() { finishRun(); }
    protected void finishRun() { init(); }
    protected void init() { initDefaults(); }
    protected void initDefaults() { initialize(); }
    protected void initialize() { loadValues(); }
    protected void loadValues() { onBeforeSend(); }
    protected void onBeforeSend() { onStart(); }
    protected void onStart() { parseEntries(); }
    protected void parseEntries() { prepare(); }
    protected void prepare() { prepareRequest(); }
    protected void prepareRequest() { process(); }
    protected void process() { refresh(); }
    protected void refresh() { refreshState(); }
    protected void refreshState() { reset(); }
    protected void reset() { }

    protected WebPage load() throws Exception { return buildDocument(); }
    protected WebPage buildDocument() throws Exception { return buildDocuments(); }
    protected WebPage buildDocuments() throws Exception { return buildMessage(); }
    protected WebPage buildMessage() throws Exception { return buildMetadata(); }
    protected WebPage buildMetadata() throws Exception { return buildPipeline(); }
    protected WebPage buildPipeline() throws Exception { return buildBasePipeline(); }
    protected WebPage buildBasePipeline() throws Exception { return buildQuery(); }
    protected WebPage buildQuery() throws Exception { return buildRecords(); }
    protected WebPage buildRecords() throws Exception { return buildReport(); }
    protected WebPage buildReport() throws Exception { return buildResult(); }
    protected WebPage buildResult() throws Exception { return buildSource(); }
    protected WebPage buildSource() throws Exception { return compute(); }
    protected WebPage compute() throws Exception { return computeResult(); }
    protected WebPage computeResult() throws Exception { return connect(); }
    protected WebPage connect() throws Exception { return buildPage(); }
    protected WebPage buildPage() throws Exception { return createRequest(); }
    protected WebPage createRequest() throws Exception { return createTable(); }
    protected WebPage createTable() throws Exception { return createTables(); }
    protected WebPage createTables() throws Exception { return createTotals(); }
    protected WebPage createTotals() throws Exception { return execute(); }
    protected WebPage execute() throws Exception { return fetchDocument(); }
    protected WebPage fetchDocument() throws Exception { return fetchEntry(); }
    protected WebPage fetchEntry() throws Exception { return getResult(); }
    protected WebPage getResult() throws Exception { return initSource(); }
    protected WebPage initSource() throws Exception { return initialRequest(); }
    protected WebPage initialRequest() throws Exception { return buildRequest(); }
    protected WebPage buildRequest() throws Exception { return loadData(); }
    protected WebPage loadData() throws Exception { return loadFirstPage(); }
    protected WebPage loadFirstPage() throws Exception { return loadStartPage(); }
    protected WebPage loadStartPage() throws Exception { return nextResult(); }
    protected WebPage nextResult() throws Exception { return openSource(); }
    protected WebPage openSource() throws Exception { return postProcess(); }
    protected WebPage postProcess() throws Exception { return prepareDocument(); }
    protected WebPage prepareDocument() throws Exception { return createDocument(); }
    protected WebPage createDocument() throws Exception { return prepareResponse(); }
    protected WebPage prepareResponse() throws Exception { return prepareResult(); }
    protected WebPage prepareResult() throws Exception { return prepareSource(); }
    protected WebPage prepareSource() throws Exception { return readHeaders(); }
    protected WebPage readHeaders() throws Exception { return resolve(); }
    protected WebPage resolve() throws Exception { return loadPage(); }
    protected WebPage loadPage() throws Exception { return resolveLinks(); }
    protected WebPage resolveLinks() throws Exception { return runJob(); }
    protected WebPage runJob() throws Exception { return fetch(); }
    protected WebPage fetch() throws Exception { return createPage(); }
    protected WebPage createPage() throws Exception { return openPage(); }
    protected WebPage openPage() throws Exception { return openDefaultPage(); }
    protected WebPage openDefaultPage() throws Exception { return openStartPage(); }
    protected WebPage openStartPage() throws Exception { return logIn(); }

    protected ParamSet[] getRequests() throws Exception { return buildConfig(); }
    protected ParamSet[] buildConfig() throws Exception { return buildEntries(); }
    protected ParamSet[] buildEntries() throws Exception { return buildOptions(); }
    protected ParamSet[] buildOptions() throws Exception { return buildOutput(); }
    protected ParamSet[] buildOutput() throws Exception { return buildParams(); }
    protected ParamSet[] buildParams() throws Exception { return buildRequests(); }
    protected ParamSet[] buildRequests() throws Exception { return buildRules(); }
    protected ParamSet[] buildRules() throws Exception { return createColumns(); }
    protected ParamSet[] createColumns() throws Exception { return createRules(); }
    protected ParamSet[] createRules() throws Exception { return createTasks(); }
    protected ParamSet[] createTasks() throws Exception { return describeFields(); }
    protected ParamSet[] describeFields() throws Exception { return getColumns(); }
    protected ParamSet[] getColumns() throws Exception { return getDefinitions(); }
    protected ParamSet[] getDefinitions() throws Exception { return getEntries(); }
    protected ParamSet[] getEntries() throws Exception { return getFeatures(); }
    protected ParamSet[] getFeatures() throws Exception { return getFieldDefinitions(); }
    protected ParamSet[] getFieldDefinitions() throws Exception { return getFieldDefs(); }
    protected ParamSet[] getFieldDefs() throws Exception { return getFilters(); }
    protected ParamSet[] getFilters() throws Exception { return getInputs(); }
    protected ParamSet[] getInputs() throws Exception { return getItems(); }
    protected ParamSet[] getItems() throws Exception { return getListeners(); }
    protected ParamSet[] getListeners() throws Exception { return getNodes(); }
    protected ParamSet[] getNodes() throws Exception { return getOptions(); }
    protected ParamSet[] getOptions() throws Exception { return getOutputs(); }
    protected ParamSet[] getOutputs() throws Exception { return getParamSets(); }
    protected ParamSet[] getParamSets() throws Exception { return getParameterForms(); }
    protected ParamSet[] getParameterForms() throws Exception { return getParams(); }
    protected ParamSet[] getParams() throws Exception { return getParts(); }
    protected ParamSet[] getParts() throws Exception { return getRequirements(); }
    protected ParamSet[] getRequirements() throws Exception { return getSchemas(); }
    protected ParamSet[] getSchemas() throws Exception { return getSections(); }
    protected ParamSet[] getSections() throws Exception { return getSheetSpecs(); }
    protected ParamSet[] getSheetSpecs() throws Exception { return getTasks(); }
    protected ParamSet[] getTasks() throws Exception { return getTransformers(); }
    protected ParamSet[] getTransformers() throws Exception { return resolveUrls(); }
    protected ParamSet[] resolveUrls() throws Exception { return loginRequests(); }

    protected boolean process(WebPage page, DateRange range) throws Exception { return applyTo(page, range); }
    protected boolean applyTo(WebPage page, DateRange range) throws Exception { return calculate(page, range); }
    protected boolean calculate(WebPage page, DateRange range) throws Exception { return canEnter(page, range); }
    protected boolean canEnter(WebPage page, DateRange range) throws Exception { return compute(page, range); }
    protected boolean compute(WebPage page, DateRange range) throws Exception { return crawlEntries(page, range); }
    protected boolean crawlEntries(WebPage page, DateRange range) throws Exception { return crawlPages(page, range); }
    protected boolean crawlPages(WebPage page, DateRange range) throws Exception { return evaluate(page, range); }
    protected boolean evaluate(WebPage page, DateRange range) throws Exception { return execute(page, range); }
    protected boolean execute(WebPage page, DateRange range) throws Exception { return fetchPage(page, range); }
    protected boolean fetchPage(WebPage page, DateRange range) throws Exception { return fillRecord(page, range); }
    protected boolean fillRecord(WebPage page, DateRange range) throws Exception { return filter(page, range); }
    protected boolean filter(WebPage page, DateRange range) throws Exception { return filterRequest(page, range); }
    protected boolean filterRequest(WebPage page, DateRange range) throws Exception { return handle(page, range); }
    protected boolean handle(WebPage page, DateRange range) throws Exception { return handleBatch(page, range); }
    protected boolean handleBatch(WebPage page, DateRange range) throws Exception { return handleCookie(page, range); }
    protected boolean handleCookie(WebPage page, DateRange range) throws Exception { return handleEntry(page, range); }
    protected boolean handleEntry(WebPage page, DateRange range) throws Exception { return handleResponse(page, range); }
    protected boolean handleResponse(WebPage page, DateRange range) throws Exception { return isEligible(page, range); }
    protected boolean isEligible(WebPage page, DateRange range) throws Exception { return load(page, range); }
    protected boolean load(WebPage page, DateRange range) throws Exception { return loadReport(page, range); }
    protected boolean loadReport(WebPage page, DateRange range) throws Exception { return handleRequest(page, range); }
    protected boolean handleRequest(WebPage page, DateRange range) throws Exception { return lookupEntry(page, range); }
    protected boolean lookupEntry(WebPage page, DateRange range) throws Exception { return matches(page, range); }
    protected boolean matches(WebPage page, DateRange range) throws Exception { return matchesRecord(page, range); }
    protected boolean matchesRecord(WebPage page, DateRange range) throws Exception { return processAll(page, range); }
    protected boolean processAll(WebPage page, DateRange range) throws Exception { return processEntry(page, range); }
    protected boolean processEntry(WebPage page, DateRange range) throws Exception { return processNode(page, range); }
    protected boolean processNode(WebPage page, DateRange range) throws Exception { return processRecord(page, range); }
    protected boolean processRecord(WebPage page, DateRange range) throws Exception { return processRecords(page, range); }
    protected boolean processRecords(WebPage page, DateRange range) throws Exception { return processRequest(page, range); }
    protected boolean processRequest(WebPage page, DateRange range) throws Exception { return processEntries(page, range); }
    protected boolean processEntries(WebPage page, DateRange range) throws Exception { return processResponse(page, range); }
    protected boolean processResponse(WebPage page, DateRange range) throws Exception { return processRows(page, range); }
    protected boolean processRows(WebPage page, DateRange range) throws Exception { return processSession(page, range); }
    protected boolean processSession(WebPage page, DateRange range) throws Exception { return applyRule(page, range); }
    protected boolean applyRule(WebPage page, DateRange range) throws Exception { return processTable(page, range); }
    protected boolean processTable(WebPage page, DateRange range) throws Exception { return readEntry(page, range); }
    protected boolean readEntry(WebPage page, DateRange range) throws Exception { return recordResult(page, range); }
    protected boolean recordResult(WebPage page, DateRange range) throws Exception { return requestRange(page, range); }
    protected boolean requestRange(WebPage page, DateRange range) throws Exception { return runCheck(page, range); }
    protected boolean runCheck(WebPage page, DateRange range) throws Exception { return scanRecords(page, range); }
    protected boolean scanRecords(WebPage page, DateRange range) throws Exception { return shouldRefresh(page, range); }
    protected boolean shouldRefresh(WebPage page, DateRange range) throws Exception { return storeKey(page, range); }
    protected boolean storeKey(WebPage page, DateRange range) throws Exception { return verify(page, range); }
    protected boolean verify(WebPage page, DateRange range) throws Exception { return apply(page, range); }

    protected boolean process(DateRange range, WebPage page) throws Exception { return accept(range, page); }
    protected boolean accept(DateRange range, WebPage page) throws Exception { return acceptPage(range, page); }
    protected boolean acceptPage(DateRange range, WebPage page) throws Exception { return accumulate(range, page); }
    protected boolean accumulate(DateRange range, WebPage page) throws Exception { return accumulateRows(range, page); }
    protected boolean accumulateRows(DateRange range, WebPage page) throws Exception { return applyFilter(range, page); }
    protected boolean applyFilter(DateRange range, WebPage page) throws Exception { return applyRules(range, page); }
    protected boolean applyRules(DateRange range, WebPage page) throws Exception { return applyToRows(range, page); }
    protected boolean applyToRows(DateRange range, WebPage page) throws Exception { return buildTable(range, page); }
    protected boolean buildTable(DateRange range, WebPage page) throws Exception { return collect(range, page); }
    protected boolean collect(DateRange range, WebPage page) throws Exception { return collectLinks(range, page); }
    protected boolean collectLinks(DateRange range, WebPage page) throws Exception { return collectRecords(range, page); }
    protected boolean collectRecords(DateRange range, WebPage page) throws Exception { return collectRows(range, page); }
    protected boolean collectRows(DateRange range, WebPage page) throws Exception { return collectValues(range, page); }
    protected boolean collectValues(DateRange range, WebPage page) throws Exception { return compute(range, page); }
    protected boolean compute(DateRange range, WebPage page) throws Exception { return dispatch(range, page); }
    protected boolean dispatch(DateRange range, WebPage page) throws Exception { return filter(range, page); }
    protected boolean filter(DateRange range, WebPage page) throws Exception { return filterResponse(range, page); }
    protected boolean filterResponse(DateRange range, WebPage page) throws Exception { return handlePage(range, page); }
    protected boolean handlePage(DateRange range, WebPage page) throws Exception { return handleRequest(range, page); }
    protected boolean handleRequest(DateRange range, WebPage page) throws Exception { return handleResponse(range, page); }
    protected boolean handleResponse(DateRange range, WebPage page) throws Exception { return handleResult(range, page); }
    protected boolean handleResult(DateRange range, WebPage page) throws Exception { return invokeAndCheck(range, page); }
    protected boolean invokeAndCheck(DateRange range, WebPage page) throws Exception { return loadEntries(range, page); }
    protected boolean loadEntries(DateRange range, WebPage page) throws Exception { return matches(range, page); }
    protected boolean matches(DateRange range, WebPage page) throws Exception { return parse(range, page); }
    protected boolean parse(DateRange range, WebPage page) throws Exception { return parseEntries(range, page); }
    protected boolean parseEntries(DateRange range, WebPage page) throws Exception { return parseRecord(range, page); }
    protected boolean parseRecord(DateRange range, WebPage page) throws Exception { return parseRows(range, page); }
    protected boolean parseRows(DateRange range, WebPage page) throws Exception { return parseUsage(range, page); }
    protected boolean parseUsage(DateRange range, WebPage page) throws Exception { return processPage(range, page); }
    protected boolean processPage(DateRange range, WebPage page) throws Exception { return processRecords(range, page); }
    protected boolean processRecords(DateRange range, WebPage page) throws Exception { return processRows(range, page); }
    protected boolean processRows(DateRange range, WebPage page) throws Exception { return processSubentries(range, page); }
    protected boolean processSubentries(DateRange range, WebPage page) throws Exception { return readPage(range, page); }
    protected boolean readPage(DateRange range, WebPage page) throws Exception { return readPrefix(range, page); }
    protected boolean readPrefix(DateRange range, WebPage page) throws Exception { return readRecords(range, page); }
    protected boolean readRecords(DateRange range, WebPage page) throws Exception { return readRows(range, page); }
    protected boolean readRows(DateRange range, WebPage page) throws Exception { return run(range, page); }
    protected boolean run(DateRange range, WebPage page) throws Exception { return runCheck(range, page); }
    protected boolean runCheck(DateRange range, WebPage page) throws Exception { return scanIndex(range, page); }
    protected boolean scanIndex(DateRange range, WebPage page) throws Exception { return tryHandle(range, page); }
    protected boolean tryHandle(DateRange range, WebPage page) throws Exception { return validate(range, page); }
    protected boolean validate(DateRange range, WebPage page) throws Exception { return verifyArchive(range, page); }
    protected boolean verifyArchive(DateRange range, WebPage page) throws Exception { return verifyResponse(range, page); }
    protected boolean verifyResponse(DateRange range, WebPage page) throws Exception { return readTable(range, page); }

    public boolean processPages(DateRange range, WebPage[] pages) throws Exception { return accumulate(range, pages); }
    protected boolean accumulate(DateRange range, WebPage[] pages) throws Exception { return collectStats(range, pages); }
    protected boolean collectStats(DateRange range, WebPage[] pages) throws Exception { return computeAll(range, pages); }
    protected boolean computeAll(DateRange range, WebPage[] pages) throws Exception { return dispatch(range, pages); }
    protected boolean dispatch(DateRange range, WebPage[] pages) throws Exception { return importFile(range, pages); }
    protected boolean importFile(DateRange range, WebPage[] pages) throws Exception { return loadDocuments(range, pages); }
    protected boolean loadDocuments(DateRange range, WebPage[] pages) throws Exception { return processAll(range, pages); }
    protected boolean processAll(DateRange range, WebPage[] pages) throws Exception { return processPair(range, pages); }
    protected boolean processPair(DateRange range, WebPage[] pages) throws Exception { return processSegments(range, pages); }
    protected boolean processSegments(DateRange range, WebPage[] pages) throws Exception { return validate(range, pages); }
    protected boolean validate(DateRange range, WebPage[] pages) throws Exception { return readPages(range, pages); }

    protected boolean parsePage(WebPage page, StatBlock block) throws Exception { return accept(page, block); }
    protected boolean accept(WebPage page, StatBlock block) throws Exception { return accepts(page, block); }
    protected boolean accepts(WebPage page, StatBlock block) throws Exception { return accumulateCookieLine(page, block); }
    protected boolean accumulateCookieLine(WebPage page, StatBlock block) throws Exception { return accumulateDuration(page, block); }
    protected boolean accumulateDuration(WebPage page, StatBlock block) throws Exception { return accumulateStats(page, block); }
    protected boolean accumulateStats(WebPage page, StatBlock block) throws Exception { return addRecord(page, block); }
    protected boolean addRecord(WebPage page, StatBlock block) throws Exception { return addRows(page, block); }
    protected boolean addRows(WebPage page, StatBlock block) throws Exception { return apply(page, block); }
    protected boolean apply(WebPage page, StatBlock block) throws Exception { return applyFilter(page, block); }
    protected boolean applyFilter(WebPage page, StatBlock block) throws Exception { return applyParsed(page, block); }
    protected boolean applyParsed(WebPage page, StatBlock block) throws Exception { return applyRule(page, block); }
    protected boolean applyRule(WebPage page, StatBlock block) throws Exception { return applyRules(page, block); }
    protected boolean applyRules(WebPage page, StatBlock block) throws Exception { return countLines(page, block); }
    protected boolean countLines(WebPage page, StatBlock block) throws Exception { return filterHeaders(page, block); }
    protected boolean filterHeaders(WebPage page, StatBlock block) throws Exception { return hasValidContent(page, block); }
    protected boolean hasValidContent(WebPage page, StatBlock block) throws Exception { return loadEntries(page, block); }
    protected boolean loadEntries(WebPage page, StatBlock block) throws Exception { return parse(page, block); }
    protected boolean parse(WebPage page, StatBlock block) throws Exception { return parseEntry(page, block); }
    protected boolean parseEntry(WebPage page, StatBlock block) throws Exception { return parseLine(page, block); }
    protected boolean parseLine(WebPage page, StatBlock block) throws Exception { return parseLinkSize(page, block); }
    protected boolean parseLinkSize(WebPage page, StatBlock block) throws Exception { return parseRecord(page, block); }
    protected boolean parseRecord(WebPage page, StatBlock block) throws Exception { return parseResponse(page, block); }
    protected boolean parseResponse(WebPage page, StatBlock block) throws Exception { return parseResult(page, block); }
    protected boolean parseResult(WebPage page, StatBlock block) throws Exception { return parseStats(page, block); }
    protected boolean parseStats(WebPage page, StatBlock block) throws Exception { return process(page, block); }
    protected boolean process(WebPage page, StatBlock block) throws Exception { return processEntries(page, block); }
    protected boolean processEntries(WebPage page, StatBlock block) throws Exception { return processEntry(page, block); }
    protected boolean processEntry(WebPage page, StatBlock block) throws Exception { return processResult(page, block); }
    protected boolean processResult(WebPage page, StatBlock block) throws Exception { return readBlock(page, block); }
    protected boolean readBlock(WebPage page, StatBlock block) throws Exception { return accumulate(page, block); }
    protected boolean accumulate(WebPage page, StatBlock block) throws Exception { return readRows(page, block); }
    protected boolean readRows(WebPage page, StatBlock block) throws Exception { return readStats(page, block); }
    protected boolean readStats(WebPage page, StatBlock block) throws Exception { return readSummaryRow(page, block); }
    protected boolean readSummaryRow(WebPage page, StatBlock block) throws Exception { return readTotals(page, block); }
    protected boolean readTotals(WebPage page, StatBlock block) throws Exception { return sumAmounts(page, block); }
    protected boolean sumAmounts(WebPage page, StatBlock block) throws Exception { return readDay(page, block); }

    protected String[] fixRow(DateRange range, String[] row) { return addPrefix(range, row); }
    protected String[] addPrefix(DateRange range, String[] row) { return adjustArgs(range, row); }
    protected String[] adjustArgs(DateRange range, String[] row) { return adjustValues(range, row); }
    protected String[] adjustValues(DateRange range, String[] row) { return filterHeaders(range, row); }
    protected String[] filterHeaders(DateRange range, String[] row) { return filterRow(range, row); }
    protected String[] filterRow(DateRange range, String[] row) { return formatRow(range, row); }
    protected String[] formatRow(DateRange range, String[] row) { return mergeLastParts(range, row); }
    protected String[] mergeLastParts(DateRange range, String[] row) { return normalizeArgs(range, row); }
    protected String[] normalizeArgs(DateRange range, String[] row) { return normalizeFields(range, row); }
    protected String[] normalizeFields(DateRange range, String[] row) { return normalizeRow(range, row); }
    protected String[] normalizeRow(DateRange range, String[] row) { return parseAddresses(range, row); }
    protected String[] parseAddresses(DateRange range, String[] row) { return prefixLastName(range, row); }
    protected String[] prefixLastName(DateRange range, String[] row) { return prefixPath(range, row); }
    protected String[] prefixPath(DateRange range, String[] row) { return rewriteArgs(range, row); }
    protected String[] rewriteArgs(DateRange range, String[] row) { return rewriteHeaders(range, row); }
    protected String[] rewriteHeaders(DateRange range, String[] row) { return rewriteRow(range, row); }
    protected String[] rewriteRow(DateRange range, String[] row) { return transformArgs(range, row); }
    protected String[] transformArgs(DateRange range, String[] row) { return transformRow(range, row); }
    protected String[] transformRow(DateRange range, String[] row) { return trimStrings(range, row); }
    protected String[] trimStrings(DateRange range, String[] row) { return trimSuffix(range, row); }
    protected String[] trimSuffix(DateRange range, String[] row) { return row; }

    protected void readRowExtra(StatBlock block, String[] row) { accumulateScore(block, row); }
    protected void accumulateScore(StatBlock block, String[] row) { applySpeed(block, row); }
    protected void applySpeed(StatBlock block, String[] row) { applyWeight(block, row); }
    protected void applyWeight(StatBlock block, String[] row) { countItem(block, row); }
    protected void countItem(StatBlock block, String[] row) { syncState(block, row); }
    protected void syncState(StatBlock block, String[] row) { tally(block, row); }
    protected void tally(StatBlock block, String[] row) { }

    protected WebPage preparePage(WebPage page) throws Exception { return buildQuery(page); }
    protected WebPage buildQuery(WebPage page) throws Exception { return clean(page); }
    protected WebPage clean(WebPage page) throws Exception { return decorateRequest(page); }
    protected WebPage decorateRequest(WebPage page) throws Exception { return normalizeRequest(page); }
    protected WebPage normalizeRequest(WebPage page) throws Exception { return openDocument(page); }
    protected WebPage openDocument(WebPage page) throws Exception { return prepareInput(page); }
    protected WebPage prepareInput(WebPage page) throws Exception { return prepareSource(page); }
    protected WebPage prepareSource(WebPage page) throws Exception { return redirect(page); }
    protected WebPage redirect(WebPage page) throws Exception { return resolveFile(page); }
    protected WebPage resolveFile(WebPage page) throws Exception { return resolveTable(page); }
    protected WebPage resolveTable(WebPage page) throws Exception { return rewrite(page); }
    protected WebPage rewrite(WebPage page) throws Exception { return rewriteRequest(page); }
    protected WebPage rewriteRequest(WebPage page) throws Exception { return rewriteUrl(page); }
    protected WebPage rewriteUrl(WebPage page) throws Exception { return transform(page); }
    protected WebPage transform(WebPage page) throws Exception { return wrapInput(page); }
    protected WebPage wrapInput(WebPage page) throws Exception { return page; }

    protected void cleanup(WebPage page) throws Exception { addReportSection(page); }
    protected void addReportSection(WebPage page) throws Exception { applyFilter(page); }
    protected void applyFilter(WebPage page) throws Exception { configure(page); }
    protected void configure(WebPage page) throws Exception { flushResults(page); }
    protected void flushResults(WebPage page) throws Exception { postProcess(page); }
    protected void postProcess(WebPage page) throws Exception { process(page); }
    protected void process(WebPage page) throws Exception { release(page); }
    protected void release(WebPage page) throws Exception { submitResult(page); }
    protected void submitResult(WebPage page) throws Exception { writeOutput(page); }
    protected void writeOutput(WebPage page) throws Exception { closeSteps(page); }

    public boolean matchesRequestExpiry(DateRange range) { return accept(range); }
    protected boolean accept(DateRange range) { return acceptsRange(range); }
    protected boolean acceptsRange(DateRange range) { return inRange(range); }
    protected boolean inRange(DateRange range) { return isAllowed(range); }
    protected boolean isAllowed(DateRange range) { return isApplicable(range); }
    protected boolean isApplicable(DateRange range) { return isEligible(range); }
    protected boolean isEligible(DateRange range) { return isEnabled(range); }
    protected boolean isEnabled(DateRange range) { return isExcluded(range); }
    protected boolean isExcluded(DateRange range) { return isRangeSupported(range); }
    protected boolean isRangeSupported(DateRange range) { return isVisible(range); }
    protected boolean isVisible(DateRange range) { return matches(range); }
    protected boolean matches(DateRange range) { return super.matchesRequestExpiry(range); }

    public boolean matchesExpiry(Key day) { return acceptFilter(day); }
    protected boolean acceptFilter(Key day) { return acceptRow(day); }
    protected boolean acceptRow(Key day) { return acceptsKey(day); }
    protected boolean acceptsKey(Key day) { return canAccess(day); }
    protected boolean canAccess(Key day) { return isCached(day); }
    protected boolean isCached(Key day) { return isDateSupported(day); }
    protected boolean isDateSupported(Key day) { return shouldProcess(day); }
    protected boolean shouldProcess(Key day) { return super.matchesExpiry(day); }

    protected Object getLock() { return createDefault(); }
    protected Object createDefault() { return createState(); }
    protected Object createState() { return createValue(); }
    protected Object createValue() { return lockObjectValue(); }
    protected Object lockObjectValue() { return snapshot(); }
    protected Object snapshot() { return getClass(); }

    protected WebPage runSteps(HttpFetcher fetcher, WebPage page) throws Exception { return applyFilter(fetcher, page); }
    protected WebPage applyFilter(HttpFetcher fetcher, WebPage page) throws Exception { return resolveEntry(fetcher, page); }
    protected WebPage resolveEntry(HttpFetcher fetcher, WebPage page) throws Exception { return resolveResponse(fetcher, page); }
    protected WebPage resolveResponse(HttpFetcher fetcher, WebPage page) throws Exception { return super.runSteps(fetcher, page); }

    protected boolean parseResult(Key day, WebPage[] pages, StatBlock block) throws Exception { return appendSize(day, pages, block); }
    protected boolean appendSize(Key day, WebPage[] pages, StatBlock block) throws Exception { return collectMatches(day, pages, block); }
    protected boolean collectMatches(Key day, WebPage[] pages, StatBlock block) throws Exception { return countMatches(day, pages, block); }
    protected boolean countMatches(Key day, WebPage[] pages, StatBlock block) throws Exception { return readDayPages(day, pages, block); }

    protected boolean readPageInto(DateRange range, WebPage page, StatBlock block) throws Exception { return sumTotals(range, page, block); }
    protected boolean sumTotals(DateRange range, WebPage page, StatBlock block) throws Exception { return parsePage(page, block); }

    protected boolean processRows(DateRange range, String[][] rows) throws Exception { return addRecords(range, rows); }
    protected boolean addRecords(DateRange range, String[][] rows) throws Exception { return matchRows(range, rows); }
    protected boolean matchRows(DateRange range, String[][] rows) throws Exception { return processMatrix(range, rows); }
    protected boolean processMatrix(DateRange range, String[][] rows) throws Exception { return readRows(range, rows); }

    protected boolean applyRow(Key day, WebPage page, StatBlock block) throws Exception { return applyPage(day, page, block); }
    protected boolean applyPage(Key day, WebPage page, StatBlock block) throws Exception { return parsePage(page, block); }

    public void prepare(DateRange range) { skipOld(range); }
    protected void skipOld(DateRange range) { super.prepare(range); }

    protected final void setDescription(String a, String b, String c) { setLabels(a, b, c); }

    protected final WebPage load(TextTree s, DateRange r, String[] a, String[] b, String[] c) throws Exception { return queryPage(s, r, a, b, c); }

    protected final void addBits(short[] a) { setFlags(a); }
    protected final void addBits(short a, short b, short c) { setFlags(a, b, c); }

    // ---------------------------------------------------------------- the directives of a task file (ConfigLoader4)

    protected final void assignName(String a) { setDescription(a); }
    protected final void assignOption(String a) { setKeyName(a); }
    protected final void assignLabel(String a) { setAltTitle(a); }
    protected final void assignValue(String a) { setShortName(a); }
    /** The step that sends the login form (a DelayedExecutor waits first). */
    protected final void assignExecutor(Handler h) { setHandler(h); }
    /** The steps after the way in, and (assignLocation...) the closing steps. */
    protected final void assignRootUrl(String a) { addPathRedirect(a); }
    protected final void assignWidth(String a) { addContentSelector(a); }
    protected final void assignHeight(String a) { addNameResolver(a); }
    protected final void assignDepth(String a) { addElementSelector(a); }
    protected final void assignCount(String a) { addNamedSelector(a); }
    protected final void assignTotal(String a) { addResultFilter(a); }
    protected final void assignLocation(String a) { addSetupPathRedirect(a); }
    protected final void assignPolicy(String a) { addSetupContentSelector(a); }
    protected final void assignPrefix(String a) { addSetupNameResolver(a); }
    protected final void assignSuffix(String a) { addSetupElementSelector(a); }
    protected final void assignRealm(String a) { addSetupNamedSelector(a); }
    protected final void assignScope(String a) { scope = a; addSetupResultFilter(a); }
    protected final void assignEnabled(boolean a) { setEnabled(a); }
    /** The page parts between the two texts are read. */
    protected final void assignAlias(String start, String end) { setRange(start, end); }
    /** The date pattern of the day rows. */
    protected final void assignRetention(String a) { setPattern(a); }
    /** The version that has the task, and the first (or last) day the site has figures for. */
    protected final void addResource(String version) { setStepCountFrom(version); }
    protected final void addPrimaryResource(String a, int b, int c, int d) { setDate(a, b, c, d); }
    protected final void addSecondaryResource(String version, int year, int month, int day) {
        setStepCountFrom(version);
        setEndTime(year, month, day);
    }

    /** The step run on the login form before it is sent (the state is a RequestResolver). */
    protected final void setHandler(Handler step) { getResolver().addListener(step); }
    protected final void addHandler(Handler a) { setHandler(a); }
    protected final void setExecutor(Handler a) { setHandler(a); }
    protected final void setListener(Handler a) { setHandler(a); }
    protected final String prepareUrl(String url) throws MalformedURLException { return absolute(url); }
    protected final String normalizeUrl(String url) throws MalformedURLException { return absolute(url); }

    protected final void setOffset(int a, int b, String c) { setCell(a, b, c); }

    protected final void fillRow(StatBlock a, String[] b) { readRow(a, b); }
    protected final void applyRow(Key a, StatBlock b) { addStats(a, b); }

    protected final void complete(DateRange a) { finish(a); }

    /** Adds each named handler as a step of the run after the login. */
    protected final void registerHandlers(java.util.Map handlers) {
        for (java.util.Iterator i = handlers.values().iterator(); i.hasNext();) {
            addStep((Resolvable) i.next());
        }
    }
}
