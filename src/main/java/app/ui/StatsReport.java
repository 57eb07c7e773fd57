/*
 * Builds a statistics report by requesting three pages for a date range and merging their rows
 * into one map of StatBlock per date key. The constructor registers column mappings, labels,
 * titles and setup values. prepare selects the first mapping's value as the column name. compute
 * issues the requests in a fixed order: a rates page into addRates, a counts page into addCounts,
 * then a form submission followed by an amounts page filtered by the selected name into
 * addAmounts. Each adder parses cells and accumulates into blocks obtained through entryFor, and
 * finishCounts receives the merged map.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public final class StatsReport extends BaseTask {
    private static final String[] strings = new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))};
    /**
     * Two name/value pairs; the value of the first is the one prepare selects as the column name.
     */
    private static final NameMapping[] columns = new NameMapping[]{new NameMapping(strings[25], strings[23]), new NameMapping(strings[22], strings[24])};
    private static final String[] headers = StringUtil.asArray(decode(seedChars("")));
    private static final String[] footers = StringUtil.asArray(decode(seedChars("")));
    private static final String[] units = StringUtil.asArray(decode(seedChars("")));

    public StatsReport() {
        super(strings[3]);
        this.addMappings(this.strings[9], columns);
        this.setLabels(this.strings[8], this.strings[7], this.strings[6]);
        this.setAltTitle(this.strings[5]);
        this.addStepText(this.strings[2]);
        this.setVoTriple(headers, footers, units);
        this.addFiveBits((short)4, (short)2, (short)8, (short)256, (short)1024);
        this.addSetupValue(this.strings[4]);
    }

    @Override
    public void prepare() {
        // Runs before super.prepare, so the column name is already set when the superclass step
        // runs.
        this.setColumnName(columns[0].getValue());
        super.prepare();
    }

    @Override
    public boolean compute(WebPage input, DateRange range) throws Exception {
        boolean skip = Endpoint.skipChecks;
        Map totals = new HashMap<>();
        // Both date bounds are formatted with the same pattern, strings[16]. The first two URLs
        // differ only in their final suffix: strings[14] here and strings[21] for the second.
        WebPage page = this.source().fetchPage((new StringBuilder()).append(this.strings[11]).append(range.start.format(this.strings[16])).append(this.strings[18]).append(range.end.format(this.strings[16])).append(this.strings[14]).toString());
        if (!skip) {
            if (DebugFlags.enabled) {
                ZonedItem.logStep(page, this, "");
            }

            this.addRates(page, range, totals);
        }

        page = this.source().fetchPage((new StringBuilder()).append(this.strings[11]).append(range.start.format(this.strings[16])).append(this.strings[18]).append(range.end.format(this.strings[16])).append(this.strings[21]).toString());
        if (!skip) {
            if (DebugFlags.enabled) {
                ZonedItem.logStep(page, this, "");
            }

            this.addCounts(page, range, totals);
        }

        // The form on the strings[12] page is executed between the second and third requests, so
        // the amounts page is always requested after that submission.
        this.source().fetchPage(this.strings[12]).findForm(this.strings[17]).execute(this.source());
        // This URL has its own prefix and separators and ends with the selected name in upper
        // case, so the amounts follow the current selection.
        page = this.source().fetchPage((new StringBuilder()).append(this.strings[19]).append(range.start.format(this.strings[16])).append(this.strings[15]).append(range.end.format(this.strings[16])).append(this.strings[20]).append(this.getSelectedName().toUpperCase()).append(this.strings[13]).toString());
        // The debug flag doubles as the return value; when checks run, it is overwritten with true
        // after finishCounts.
        boolean result = DebugFlags.enabled;
        if (!skip) {
            if (result) {
                ZonedItem.logStep(page, this, "");
            }

            this.addAmounts(page, range, totals);
            this.finishCounts(range, totals);
            result = true;
        }

        return result;
    }

    private void addAmounts(WebPage page, DateRange range, Map totals) throws ParseException {
        boolean skip = Endpoint.skipChecks;
        // Rows 1 to length minus 2 are read, so the first and last rows are excluded; with 5 rows,
        // rows 1 to 3 are summed.
        String[][] rows = page.cells(0, 0, this.strings[10]);
        int row = 1;
        // With skip set, the first row is read before the bounds are checked.
        boolean checkBounds = !skip;

        while(true) {
            if (checkBounds && row >= rows.length - 1) {
                return;
            }

            String[] cells = rows[row];
            Key key = Key.of(cells[0], this.strings[0]);
            if (range.contains(key)) {
                StatBlock block = this.entryFor(totals, key);
                block.weight += NumberParser2.parseCount(cells[cells.length - 1]);
                // speedBonus receives the sum of the second and fourth cells, so cells parsing to
                // 2 and 3 add 5.
                block.speedBonus += NumberParser.parseValue(cells[1]) + NumberParser.parseValue(cells[3]);
            }

            ++row;
            checkBounds = true;
        }
    }

    private void addCounts(WebPage page, DateRange range, Map totals) throws ParseException {
        boolean skip = Endpoint.skipChecks;
        String[][] rows = page.cells(0, 0, this.strings[1]);
        // Starts at row 2 and runs to the end, so two header rows are skipped and the last row is
        // included; with 6 rows, rows 2 to 5 are read.
        int row = 2;
        boolean checkBounds = !skip;

        while(true) {
            if (checkBounds && row >= rows.length) {
                return;
            }

            String[] cells = rows[row];
            Key key = Key.of(cells[0], this.strings[0]);
            if (range.contains(key)) {
                StatBlock block = this.entryFor(totals, key);
                // Only the second cell is used, and it adds into rangeBonus.
                block.rangeBonus += NumberParser.parseValue(cells[1]);
            }

            ++row;
            checkBounds = true;
        }
    }

    private void addRates(WebPage page, DateRange range, Map totals) throws ParseException {
        boolean skip = Endpoint.skipChecks;
        // Uses the same locator and row range as addCounts: row 2 through the last row.
        String[][] rows = page.cells(0, 0, this.strings[1]);
        int row = 2;
        boolean checkBounds = !skip;

        while(true) {
            if (checkBounds && row >= rows.length) {
                return;
            }

            String[] cells = rows[row];
            Key key = Key.of(cells[0], this.strings[0]);
            if (range.contains(key)) {
                StatBlock block = this.entryFor(totals, key);
                block.attackBonus += NumberParser.parseValue(cells[1]);
                // The second cell goes to attackBonus and the third to defenseBonus, so the three
                // adders fill separate fields of a shared block.
                block.defenseBonus += NumberParser.parseValue(cells[2]);
            }

            ++row;
            checkBounds = true;
        }
    }

    /**
     * Returns the existing block for the key, or creates and stores a new one, so all three adders
     * merge rows that share a key.
     */
    private StatBlock entryFor(Map totals, Key key) {
        StatBlock block = (StatBlock)totals.get(key);
        boolean skip = Endpoint.skipChecks;
        if (!skip) {
            if (block == null) {
                block = new StatBlock();
                totals.put(key, block);
            }
        }

        return block;
    }

    private static char[] seedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }
        return chars;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
