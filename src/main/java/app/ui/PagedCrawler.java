/*
 * Crawls pages of dated tables and records one StatBlock per dated row. initialRequest opens the
 * base URL and submits a form. crawlPages then follows either a numbered paging link, walking page
 * numbers down to 1, or every entry of a selection list. Each visited page goes through
 * loadPageState, which follows two links, reads the table's date span and parses its rows into
 * putStats. The phase field is set once from the first span's length and steers advancePhase.
 */
package app.ui;

public class PagedCrawler
extends BaseTask
{
    /**
     * Span pattern chosen by updatePhase: 7, 14, 15 or 31, with 0 meaning not yet chosen.
     */
    private int phase;
    
    public static final void register()
    {
        // Registers a configuration object for this crawler type with the shared registry.
        ConfigRegistry.register(new PagedCrawlerConfig());
    }
    
    protected PagedCrawler(String taskId, String baseUrl) {
        super(taskId);
        this.baseUrl = baseUrl;
        applyBaseUrl(this.baseUrl);
        // Turns on the fields this crawler fills; parseRows may later switch field 2 off and
        // re-enable 8 and 1024 for each row.
        enableFields((short) 2, (short) 4, (short) 8, (short) 1024);
    }

    @Override
    public WebPage initialRequest() throws Exception {
        return buildRequest();
    }

    @Override
    public boolean crawlPages(WebPage startPage, DateRange dateRange) throws Exception {
        WebPage page = startPage;
        // The range built from getRangeBase is overwritten in place by the first page's table
        // span.
        DateRange range = new DateRange(getRangeBase());
        range = loadPageState(startPage, range);
        updatePhase(range);
        ParameterizedUrl parameterizedUrl = startPage.findLink(strings[5]);
        if (parameterizedUrl != null) {
            // page backwards through the numbered pages of the link
            String pageNum = parameterizedUrl.lookup(strings[10]);
            // Adding one before the pre-decrement loop makes the first pass use the parsed number
            // itself: a parsed 3 visits 3, 2, then 1.
            int page_num = Integer.parseInt(pageNum);
            page_num ++;
            while (--page_num >= 1) {
                advancePhase(range);
                if (needsRange(range)) {
                    String baseUrl = parameterizedUrl.buildUrl().toExternalForm();
                    // The URL is cut just after its last '=' and the page number appended, so a
                    // query ending in page=5 becomes page=4 on the next pass.
                    baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf('=') + 1);
                    String newUrl = baseUrl + page_num;
                    page = getFetcher().fetch(newUrl, page);
                    range = loadPageState(page, range);
                }
                // stop once the requested start has been reached
                if (!range.start.isAfter(dateRange.start)) {
                    break;
                }
            }
            // Returns true whether or not the loop broke early.
            return true;
        }
        // no paging link: walk every period offered in the selection list
        parameterizedUrl = startPage.findLink(strings[7]);
        // Value taken from the selection link and placed into every period URL built below.
        String string_for_EL_AXIS = parameterizedUrl.lookup(strings[2]);
        WebPage ziel_page = getFetcher().fetch(strings[9], startPage);
        // The options are the children of the form child that shares the form's name.
        SearchFilter[] filters = ziel_page.findNamedForm(strings[8]).findFormChild(strings[8]).getChildren();
        for (int i = 0; i < filters.length; ++ i) {
            String dayString = filters[i].getText();
            // Keeps the last 21 characters: the first 10 become the start key and the last 10 the
            // end key, with one character between them.
            dayString = StringUtil.right(dayString, 21);
            range.start = Key.parse(StringUtil.left(dayString, 10), strings[4]);
            range.end = Key.parse(StringUtil.right(dayString, 10), strings[4]);
            // Only periods that needsRange approves are fetched; others just leave their keys in
            // range.
            if (needsRange(range)) {
                // Period URL is the base URL, a fixed prefix, the selection value, a fixed suffix
                // and then the option value.
                String base_url = this.baseUrl + strings[3] + string_for_EL_AXIS + strings[6];
                String selector_string = base_url + filters[i].getValue();
                page = getFetcher().fetch(selector_string, ziel_page);
                range = loadPageState(page, range);
            }
        }
        return true;
    }

    protected WebPage buildRequest() throws Exception {
        WebPage page = getFetcher().open(baseUrl);
        // Submits the named form on the opened start page and returns the resulting page.
        return page.findForm(strings[11]).execute(getFetcher());
    }

    /**
     * loadPageState passes the first followed page as dataPage and the second as timePage. Row and
     * table reads try the -2 argument first and fall back to -1 when nothing is returned.
     */
    protected boolean parseRows(DateRange dateRange, WebPage dataPage, WebPage timePage) throws Exception {
        double ratio = 0.0;
        String[] rows = dataPage.readRow(-2, 0, strings[0], -2);
        if (rows == null) {
            rows = dataPage.readRow(-1, 0, strings[0], -1);
        }
        String[][] matrix = timePage.readTable(-2, 0, strings[0]);
        if (matrix == null) {
            matrix = timePage.readTable(-1, 0, strings[0]);
        }
        // When the last cell of the summary row contains '$', ratio is that amount divided by the
        // cell two places earlier, e.g. 50.0 / 200 = 0.25; a zero divisor leaves ratio at 0.
        if (rows[rows.length - 1].indexOf('$') != -1) {
            int stamm = NumberParser.parse(rows[rows.length - 3]);
            double roh = NumberParser2.parse(rows[rows.length - 1]);
            ratio = (stamm != 0)? (roh / stamm) : 0;
        }
        // Row 0 is the header and is skipped; its third cell decides below whether an attack
        // column exists.
        for (int row0 = 1; row0 < matrix.length; row0 ++) {
            String stand = matrix[row0][0];
            // only rows whose first cell looks like a date
            if (stand.indexOf('-') != 4) {
                continue;
            }
            Key key = Key.parse(stand, strings[1]);
            StatBlock block = new StatBlock();
            block.defenseBonus = NumberParser.parse(matrix[row0][1]);
            if (matrix[0][2].equalsIgnoreCase(strings[12])) {
                block.attackBonus = NumberParser.parse(matrix[row0][2]);
            } else {
                // Without the expected header the attack field is switched off and attackBonus is
                // left unset.
                disableField((short) 2);
            }
            // Non-demo users also get speed from the next-to-last column and weight as speed times
            // ratio, e.g. 40 * 0.25 = 10.
            if (!Guard.INSTANCE.isDemoUser()) {
                enableFields((short)8, (short)1024);
                block.speedBonus = NumberParser.parse(matrix[row0][matrix[row0].length - 2]);
                block.weight = block.speedBonus * ratio;
            }
            putStats(key, block);
        }
        return true;
    }

    /**
     * Follows two links in order, fills defaultDR from the second page's span, then parses the
     * rows; the returned range is the same object as defaultDR, changed in place.
     */
    private DateRange loadPageState(WebPage main, DateRange defaultDR) throws Exception {
        WebPage times = main.findLink(strings[14]).follow(getFetcher());
        WebPage data = times.findLink(strings[13]).follow(getFetcher());
        DateRange dateRange = findEntry(data, defaultDR);
        parseRows(dateRange, times, data);
        return dateRange;
    }

    /**
     * Scans the first column from the top for the start and from the bottom for the end; if no
     * cell has a hyphen as its fifth character, both ends stay unchanged.
     */
    private DateRange findEntry(WebPage page, DateRange range) throws Exception {
        String[][] matrix = page.readTable(-2, 0, strings[0]);
        if (matrix == null) {
            matrix = page.readTable(-1, 0, strings[0]);
        }
        // first date row gives the start, last date row the end
        for (int i = 0; i < matrix.length; i ++) {
            if (matrix[i][0].indexOf('-') == 4) {
                range.start = Key.parse(matrix[i][0], strings[1]);
                break;
            }
        }
        for (int i = matrix.length - 1; i >= 0; --i) {
            if (matrix[i][0].indexOf('-') == 4) {
                range.end = Key.parse(matrix[i][0], strings[1]);
                break;
            }
        }
        return range;
    }

    /**
     * Runs only while phase is 0. A 7- or 14-day span fixes that length. Otherwise a span not
     * starting on day 1 gives 15; one starting on day 1 gives 31 if longer than 15 days, e.g. 30
     * days, and 15 if not.
     */
    private void updatePhase(DateRange range) {
        if (phase != 0) {
            return;
        }
        int days = range.dayCount();
        switch (days) {
            case 7: {
                phase = 7;
                return;
            }
            case 14: {
                phase = 14;
                return;
            }
            default: {
                break;
            }
        }  // end switch
        if (range.start.day != 1) {
            phase = 15;
        }
        else if (days > 15) {
            phase = 31;
        }
        else {
            phase = 15;
        }
    }

    /**
     * Changes the range held in the parameter according to phase; an unset phase leaves it alone.
     * For 7 and 14 it is replaced by offsetEnd of that many days.
     */
    private void advancePhase(DateRange range) {
        switch (phase) {
            case 7: {
                range = range.offsetEnd(7);
                break;
            }
            case 14: {
                range = range.offsetEnd(14);
                break;
            }
            case 15: {
                // After offsetEnd(1), end takes the current start; start then moves to day 16 of
                // that key when it is day 1, and to start.previous() otherwise.
                if (range.start.day == 1) {
                    range = range.offsetEnd(1);
                    range.end = range.start;
                    range.start = range.start.withDay(16);
                    break;
                }
                range = range.offsetEnd(1);
                range.end = range.start;
                range.start = range.start.previous();
                break;
            }
            case 31: {
                // Phase 31 steps like the non-day-1 case of phase 15.
                range = range.offsetEnd(1);
                range.end = range.start;
                range.start = range.start.previous();
                break;
            }
            default: {
                break;
            }
        }  // end switch
    }

    /**
     * Fifteen lookup strings filled at class load and used by index as link and form names, parse
     * patterns, a header label and URL pieces.
     */
    private static final String[] strings;

    static {
        String[] array = new String[15];
        array[0] = decrypt("".toCharArray()).intern();
        array[1] = decrypt("".toCharArray()).intern();
        array[2] = decrypt("".toCharArray()).intern();
        array[3] = decrypt("".toCharArray()).intern();
        array[4] = decrypt("".toCharArray()).intern();
        array[5] = decrypt("".toCharArray()).intern();
        array[6] = decrypt("".toCharArray()).intern();
        array[7] = decrypt("".toCharArray()).intern();
        array[8] = decrypt("".toCharArray()).intern();
        array[9] = decrypt("".toCharArray()).intern();
        array[10] = decrypt("".toCharArray()).intern();
        array[11] = decrypt("".toCharArray()).intern();
        array[12] = decrypt("".toCharArray()).intern();
        array[13] = decrypt("".toCharArray()).intern();
        array[14] = decrypt("".toCharArray()).intern();
        strings = array;
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decrypt(char[] myBytes) {
        int i = 0;
        int j = myBytes.length;
        while (j > i) {
            int key = 78;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 78;
                    break;
            }
            // The array passed in is changed in place and then copied into the returned String.
            myBytes[i] ^= (char) key;
            i ++;
        }
        return new String(myBytes);
    }

}
