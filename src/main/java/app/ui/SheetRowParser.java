/*
 * Registers a configured instance of a BaseTask that reads sheet rows from fetched web pages.
 * computeResult loads a start page, fetches baseUrl plus suffixText, follows the first of three
 * known links it finds, and runs the form on the result. parseRecord rewrites the page text
 * through buildQuery, maps its header row to bit codes via codeByName, and defers to the base
 * class. The base class in turn calls processRows, which turns rows whose dates fall in range into
 * keyed StatBlocks, with an optional weight read from a formula column. All literal text comes
 * from encodedStrings through decodeString.
 */
package app.ui;

import java.util.HashMap;
import java.util.StringTokenizer;

public final class SheetRowParser extends BaseTask {
    /**
     * Split from one string in the static block and passed with tokenAliases to setToSource in the
     * constructor.
     */
    private static final String[] tokenNames;
    private static final String[] tokenAliases;
    /**
     * Four header names mapped to the bit values 1, 2, 4 and 8. Built at the end of the
     * constructor and read by parseRecord.
     */
    private HashMap<String, Integer> codeByName;
    /**
     * Recomputed on every parseRecord call, and read by processCell through
     * FieldMapping.applyEach.
     */
    private short[] indexMap;
    private String titleText;
    private String labelText;
    private String suffixText;
    private String sheetName;
    private short[] columnFlags;
    private short[] rowFlagsA = new short[]{1, 0, 0, 2, 4, 8, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0};
    private short[] rowFlagsB = new short[]{1, 0, 0, 2, 4, 8, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0};
    private short[] rowFlagsC = new short[]{1, 0, 0, 0, 2, 4, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0};
    private short[] rowFlagsD = new short[]{1, 0, 0, 0, 2, 4, 0, 0, 8, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0};

    /**
     * The 15-entry column array marks indices 0, 3, 4 and 7 with 1, 2, 4 and 8, the same bit
     * values that codeByName assigns. One entry serves both as the mapped header list, after
     * splitting, and as the pattern.
     */
    public static final void register() {
        String name = encodedStrings[24];
        String title = encodedStrings[23];
        String sheetName = encodedStrings[30];
        String titleText = encodedStrings[26];
        String suffixText = encodedStrings[27];
        String rangeLow = encodedStrings[28];
        String rangeHigh = encodedStrings[29];
        String[] mappedHeaders = StringUtil.asArray(encodedStrings[25]);
        String pattern = encodedStrings[25];
        short[] columns = new short[15];
        columns[0] = 1;
        columns[3] = 2;
        columns[4] = 4;
        columns[7] = 8;
        ConfigRegistry.register(new SheetRowParser(name, title, sheetName, "", titleText, suffixText, rangeLow, rangeHigh, mappedHeaders, pattern, columns));
    }

    protected SheetRowParser(String name, String title, String sheetName, String labelText, String titleText, String suffixText, String rangeLow, String rangeHigh, String[] mappedHeaders, String pattern, short[] columns) {
        super(name);
        super.setKeyName(encodedStrings[11]);
        // Every later URL (beginMcStateRanged, addSetupText, computeResult) appends to this value,
        // so it must be set before those calls.
        this.baseUrl = new StringBuilder(encodedStrings[6]).append(title).toString();
        this.titleText = titleText;
        this.labelText = labelText;
        this.suffixText = suffixText;
        this.sheetName = sheetName;
        beginMcStateRanged(new StringBuilder(String.valueOf(this.baseUrl)).append(sheetName).toString(), rangeLow, rangeHigh);
        addStepLabel(labelText);
        this.setToSource(tokenNames, tokenAliases, mappedHeaders);
        addParam(encodedStrings[13], encodedStrings[8]);
        addParam(encodedStrings[15], encodedStrings[5]);
        addParam(encodedStrings[4], encodedStrings[9]);
        addParam(encodedStrings[12], encodedStrings[9]);
        this.setSecondaryRule(-1, 0, encodedStrings[7]);
        this.columnFlags = columns;
        this.setPatternAndParse(pattern, columns);
        addBits((short) 1024);
        addSetupText(new StringBuilder(String.valueOf(this.baseUrl)).append(encodedStrings[14]).toString());
        setStartDate(encodedStrings[10], 2006, 8, 1);
        // Runs last in the constructor, so codeByName exists before any parse can read it.
        initCodeMap();
    }

    private void initCodeMap() {
        this.codeByName = new HashMap<>();
        this.codeByName.put(encodedStrings[2], 1);
        this.codeByName.put(encodedStrings[0], 2);
        this.codeByName.put(encodedStrings[3], 4);
        this.codeByName.put(encodedStrings[1], 8);
    }

    @Override // app.ui.BaseTask
    public WebPage computeResult() throws Exception {
        // Link texts are tried in the order of entries 18, 20, then 19. If none is found, the
        // fetched page itself goes to form.execute. The result is stored in results[0], and
        // checkText then runs on that page, but the method returns the start page.
        WebPage start = loadStartPage();
        WebPage log = getClient().get(new StringBuilder(String.valueOf(this.baseUrl)).append(this.suffixText).toString(), start);
        // try the known link texts in turn
        Link downloadLink = log.findLink(encodedStrings[18]);
        if (downloadLink == null) {
            downloadLink = log.findLink(encodedStrings[20]);
        }
        if (downloadLink == null) {
            downloadLink = log.findLink(encodedStrings[19]);
        }
        if (downloadLink != null) {
            log = downloadLink.follow(getClient());
        }
        this.results[0] = form.execute(log, this);
        log.checkText(encodedStrings[21]);
        return start;
    }

    @Override // app.ui.BaseTask
    protected boolean parseRecord(DateRange dates, WebPage reference) throws Exception {
        // The header row is taken from the rewritten page, not from reference, and that rewritten
        // page is also the one passed to super.parseRecord.
        WebPage log = buildQuery(reference);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(log, this, encodedStrings[16]);
        }
        this.indexMap = RecordUtils.toShortArray(log.findRow(1, encodedStrings[17]), this.codeByName);
        return super.parseRecord(dates, log);
    }

    @Override // app.ui.BaseTask
    protected boolean processRows(DateRange dates, String[][] rows) throws Exception {
        // first is inclusive and end exclusive. Null rows, and rows too short to hold fieldIndex,
        // are skipped. finishRange runs once even when no row qualifies.
        int first = secondaryRule.firstRow(rows.length);
        int end = secondaryRule.lastRow(rows.length);
        // Found once for the whole table and applied to every row.
        int formulaIndex = findFormulaColumn(rows);
        for (int i = first; i < end; i++) {
            String[] row = rows[i];
            if (row != null && row.length > fieldIndex) {
                processCell(dates, row, formulaIndex);
            }
        }
        finishRange(dates);
        return true;
    }

    /**
     * Example: with row 0 null, row 1 lacking the marker in its first cell, and row 2 containing
     * it, only row 2 is scanned. The result is its first column containing entry 22, or -1 if
     * none, and later rows are never checked.
     */
    private int findFormulaColumn(String[][] rows) {
        for (int row = 0; row < rows.length; row++) {
            if (rows[row] == null || rows[row][0].indexOf(encodedStrings[2]) == -1) {
                continue;
            }
            // only the first row whose first cell matches is searched
            for (int col = 0; col < rows[row].length; col++) {
                if (rows[row][col].indexOf(encodedStrings[22]) != -1) {
                    return col;
                }
            }
            return -1;
        }
        return -1;
    }

    protected void processCell(DateRange dates, String[] rowA, int formulaCol) throws Exception {
        String dateStr = rowA[fieldIndex];
        // Only a row whose date passes isValidDate and falls inside the range yields a block. The
        // key is parsed relative to the range start.
        if (isValidDate(dateStr)) {
            Key key = Key.parseRelative(dates.start, dateStr, pattern);
            if (dates.contains(key)) {
                StatBlock b = new StatBlock();
                // Order: field mapping, then fillBlock, then the formula weight, then addBlock, so
                // the weight is set before the block is added.
                FieldMapping.applyEach(this, b, rowA, this.indexMap);
                fillBlock(b, rowA);
                if (formulaCol != -1) appendTokens(b, rowA[formulaCol]);
                addBlock(key, b);
            }
        }
    }

    private void appendTokens(StatBlock b, String text) {
        StringTokenizer st = new StringTokenizer(text, " ");
        int n = st.countTokens();
        // Zero, one or two tokens: the whole text is parsed and assigned to weight, replacing any
        // earlier value. With more tokens, the parsed values are added to weight instead.
        if (n <= 2) {
            b.weight = NumberParser2.parse(text);
            return;
        }
        // tokens starting with a digit are skipped, any other token is joined with the next one, if any
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (Character.isDigit(token.charAt(0))) {
                continue;
            }
            b.weight += NumberParser2.parse(new StringBuilder(String.valueOf(token)).append(st.hasMoreTokens() ? st.nextToken() : "").toString());
        }
    }

    @Override // app.ui.BaseTask
    protected WebPage buildQuery(WebPage previous) throws Exception {
        // The innermost replacement runs first (33 to 32, then 37 to 36, 35 to 36, 31 to 34). Each
        // later replacement sees the output of the earlier ones, so reordering them can change the
        // text.
        String content = StringUtil.replaceAll(StringUtil.replaceAll(StringUtil.replaceAll(StringUtil.replaceAll(previous.getText(), encodedStrings[33], encodedStrings[32]), encodedStrings[37], encodedStrings[36]), encodedStrings[35], encodedStrings[36]), encodedStrings[31], encodedStrings[34]);
        // The rewritten text is loaded under the previous page's URL.
        return getClient().load(new StringBufferStream(content), previous.getUrl());
    }

    static {
        // Static initialisers run in textual order, so this block runs before encodedStrings is
        // assigned and must not read it.
        tokenNames = StringUtil.asArray(decodeString(stringToChars("")));
        tokenAliases = StringUtil.asArray(decodeString(stringToChars("")));
    }

    private static final String[] encodedStrings = {decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
            decodeString(stringToChars("")), decodeString(stringToChars(""))};

    private static char[] stringToChars(String str) {
        char[] result = str.toCharArray();
        // A one-character input gets an extra XOR with 30 before decodeString, while longer inputs
        // pass through unchanged.
        if (result.length == 1) {
            result[0] ^= 30;
        }
        return result;
    }

    private static String decodeString(char[] value) {
        int blockType;
        int limit = value.length;
        char[] data = value;
        // Changes the passed array in place, XORing each character with 27, 49, 103, 116, 30 by
        // its position modulo 5. For example, i = 6 gives 6 % 5 = 1, so 49.
        for (int i = 0; limit > i; i++) {
            switch (i % 5) {
                case 0:
                    blockType = 27;
                    break;
                case 1:
                    blockType = 49;
                    break;
                case 2:
                    blockType = 103;
                    break;
                case 3:
                    blockType = 116;
                    break;
                default:
                    blockType = 30;
                    break;
            }
            data[i] = (char) (data[i] ^ blockType);
        }
        return new String(data).intern();
    }
}
