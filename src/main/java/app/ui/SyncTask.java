/*
 * Defines a BaseTask subclass whose two instances, both made in register(), fetch pages with a
 * browser and read numeric rows into StatBlock records. Each instance gets a name, a segment and a
 * base path, refreshes hourly and starts with the keysA and valuesA field set. execute() downloads
 * the starting page; process() then, unless Endpoint.skipChecks is set, loads another page under
 * basePath, rebuilds sources and may set pendingUpdate before handing off to BaseTask.process.
 * readRecord uses pendingUpdate to choose between header and row parsing, and picks column widths
 * from the row layout the page holds.
 */
package app.ui;

public final class SyncTask extends BaseTask {

    /**
     * The constructor is private, so these two registrations are the only instances; each gives a
     * name, a segment and a base path.
     */
    public static void register() {
        ConfigRegistry.register(
            new SyncTask(strings[3], strings[14], strings[13]));
        ConfigRegistry.register(
            new SyncTask(strings[11], strings[12], strings[10]));
    }

    /**
     * Prefix of the pages that process() loads.
     */
    private String basePath;

    /**
     * Field keys and values set in the constructor and again in process; keysA[0] also names the
     * part extracted into the first source tree.
     */
    private static final String[] keysA = StringUtil.asArray(
        decodeString(toCharArrayPadded("")), decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")));
    private static final String[] valuesA = StringUtil.asArray(
        decodeString(toCharArrayPadded("")), decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")));
    /**
     * Column keys and values passed with keysC to setColumns before the final BaseTask.process
     * call in process.
     */
    private static final String[] keysB = StringUtil.asArray(
        decodeString(toCharArrayPadded("")), decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")));
    private static final String[] valuesB = StringUtil.asArray(
        decodeString(toCharArrayPadded("")), decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")));
    private static final String[] keysC = StringUtil.asArray(
        decodeString(toCharArrayPadded("")), "", decodeString(toCharArrayPadded("")));

    private SyncTask(String name, String seg, String basePath) {
        super(name);
        this.basePath = basePath;
        // One hour between refreshes, from TimeUtils.hoursToMillis(1L).
        setRefreshInterval(TimeUtils.hoursToMillis(1L));
        setSegment(seg);
        setFields(keysA, valuesA);
        addParam(strings[2], strings[4]);
        setFlags((short) 4, (short) 8, (short) 16, (short) 1024);
        setLabel(strings[15]);
    }

    @Override
    public WebPage execute() throws Exception {
        // The browser is reset before every download, and the current time in milliseconds is
        // appended so that each request URL differs.
        getBrowser().reset();
        WebPage page = new Downloader(
            getLogin(), getPassword()).download(
                getBrowser(), baseUrl + strings[9] + System.currentTimeMillis());
        if (DebugFlags.enabled)
            ZonedItem.logStep(page, this, strings[8]);
        return page;
    }

    /**
     * Set by process and read by readRecord to decide whether the page is parsed as a header.
     */
    private boolean pendingUpdate;

    @Override
    public boolean canAccess(Key key) {
        // Keys from getToday().minus(4) onward are granted at once; older keys go to
        // BaseTask.canAccess, except under Endpoint.skipChecks, where the date test alone decides.
        boolean granted = key.isOnOrAfter(getToday().minus(4));
        if (!Endpoint.skipChecks) {
            if (granted)
                return true;
            granted = super.canAccess(key);
        }
        return granted;
    }

    @Override
    public boolean process(WebPage page, DateRange range) throws Exception {
        if (!Endpoint.skipChecks) {
            // Only the instance named strings[3] takes this branch, and only for ranges that start
            // after the fixed cutoff key.
            if (getName().equals(strings[3]) && range.start.isAfter(Key.of(2007, 4, 1))) {
                pendingUpdate = true;
                page = getBrowser().load(basePath + strings[0]);
                ZonedItem.logStep(page, this, strings[6]);
                // sources becomes a one-element array built from the extracted part, and the keysA
                // field set is restored before BaseTask.process runs.
                sources = new TextTree[] { 
                    new TextTree(page.extract(keysA[0])) };
                sources[0].setParameter(strings[2], strings[4]);
                setFields(keysA, valuesA);
                if (!Endpoint.skipChecks)
                    return super.process(page, range);
            }
            // Every other case loads the second page and replaces sources[0], so sources must
            // already hold at least one tree.
            pendingUpdate = false;
            page = getBrowser().load(basePath + strings[7]);
            sources[0] = new TextTree(page.extract(strings[5]));
            sources[0].setParameter(strings[5], strings[1]);
        }
        // Reached with skipChecks set or after the second page was loaded.
        setColumns(keysB, valuesB, keysC);
        return super.process(page, range);
    }

    protected boolean readRecord(WebPage[] pages, StatBlock stats)
            throws Exception {
        // Only the first page is read.
        WebPage page = pages[0];
        // While pendingUpdate is set, the page is read as a header and the record counts as read.
        if (Endpoint.skipChecks || pendingUpdate) {
            readHeader(page, stats);
            if (!Endpoint.skipChecks)
                return true;
        }
        // A missing strings[19] row sets bonusBad, and the strings[18] row with the wider sizesD
        // layout is used instead of sizesC.
        String[] data = page.rowAfter(0, 0, strings[19], -1);
        boolean bonusBad = data == null;
        if (!Endpoint.skipChecks) {
            if (!bonusBad) {
                setWidths(sizesC);
            } else {
                data = page.rowAfter(0, 0, strings[18], -1);
                setWidths(sizesD);
            }
        }
        if (Endpoint.skipChecks)
            setWidths(sizesC);
        fillStats(stats, data);
        // The weight cell sits one column later in the strings[18] layout: index 3 normally and 4
        // with bonusBad, so a found bonus row adds data[3] to stats.weight.
        data = page.rowAfter(0, 0, strings[20], -1);
        stats.weight = stats.weight +
            getNumberParser().parseNumber(data[Endpoint.skipChecks ? (bonusBad ? 1 : 0) : (bonusBad ? 4 : 3)]);
        if (Endpoint.skipChecks)
            return bonusBad;
        // The speed bonus is the second-to-last cell, for example data[4] of a six-cell row.
        if (!bonusBad)
            stats.speedBonus +=
                NumberParser.parse(data[data.length - 2]);
        return true;
    }

    private void readHeader(WebPage page, StatBlock stats) {
        // Eight parts select sizesA and four select sizesB, whose lengths match those counts; any
        // other count leaves the current widths unchanged.
        String[] horseDetails = page.split(0, strings[17]);
        if (!Endpoint.skipChecks) {
            switch (horseDetails.length) {
            case 8:
                setWidths(sizesA);
                break;
            case 4:
                setWidths(sizesB);
                if (Endpoint.skipChecks)
                    setWidths(sizesA);
            }
            fillStats(stats, horseDetails);
            stats.weight = stats.weight +
                getNumberParser().parseNumber(page.valueAt(0, strings[16], -1));
        }
    }

    /**
     * Width tables passed to setWidths; sizesA and sizesB have eight and four entries, sizesC
     * seven and sizesD eight.
     */
    private static final short[] sizesA = { 0, 8, 16, 8, 16, 8, 4, 0 };
    private static final short[] sizesB = { 0, 8, 4, 0 };
    private static final short[] sizesC = { 0, 4, 0, 0, 0, 0, 0 };
    private static final short[] sizesD = { 16, 8, 4, 0, 0, 0, 0, 0 };

    /* ---------- Obfuscated string constants ---------- */

    private static final String[] strings = new String[] {
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
    };

    /**
     * Converts the literal to chars and flips a one-character input with a fixed XOR before
     * decodeString runs.
     */
    private static char[] toCharArrayPadded(String s) { char[] a = s.toCharArray(); if (a.length == 1) { a[0] ^= 8; } return a; }
    /**
     * XORs each char in place with one of five masks picked by index modulo 5 and returns the
     * interned string; these masks differ from the ones in AppSettings.
     */
    private static String decodeString(char[] data) { int len = data.length; for (int i = 0; i < len; i++) { int mask; switch (i % 5) { case 0: mask = 82; break; case 1: mask = 86; break; case 2: mask = 84; break; case 3: mask = 11; break; default: mask = 8; break; } data[i] = (char) (data[i] ^ mask); } return new String(data).intern(); }

}
