/*
 * Builds a report whose collect step scans two tables on a page, groups their data rows by a
 * parsed key, and sums bonus and weight values for each key. The constructor configures the base
 * report from a static string table: title, URL parts, delimiter, columns, parameters, range
 * marker, sizes and unit. collect takes the first and last tables found by the marker cell and
 * checks that each looks complete. It reads columns at positions set by the table's width and
 * hands the grouped totals and the date range to addStats.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class StatsCollector2 extends BaseReport {
    /**
     * The class uses these entries by position throughout, so their order must be kept.
     */
    private static final String[] keys = {
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))
    };
    private static final String[] headerNames = StringUtil.asArray(
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")));
    private static final String[] headerValues = StringUtil.asArray(
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")));
    private static final String[] footerValues = StringUtil.asArray(
            decode(toCharArray("")),
            "", "");

    public StatsCollector2() {
        super(keys[11]);
        this.configure(keys[7], keys[5], keys[9]);
        this.setDelimiter(keys[3]);
        this.setColumns(headerNames, headerValues, footerValues);
        addParam(keys[10], "");
        addParam(keys[8], keys[6]);
        this.setRangeMarker(0, 0, keys[1]);
        this.setSizes((short) 2, (short) 4, (short) 8, (short) 128, (short) 1024);
        this.setUnit(keys[4]);
    }

    @Override
    protected boolean collect(DateRange range, WebPage page) throws Exception {
        // A fresh map is made for each call. Rows from both tables that share a Key merge into one
        // StatBlock.
        Map<Key, StatBlock> bucket = new HashMap<>();

        // The table found first and the one found last by the marker are scanned in that order.
        Attribute a1 = page.rowWithCell(0, 0, keys[1]);
        Attribute a2 = page.lastRowWithCell(0, 0, keys[1]);

        Attribute[] els = new Attribute[]{a1, a2};

        for (int i = 0; i < els.length; i++) {
            String[][] sec = els[i].getRows();
            // A table is skipped if it has no rows, has three or fewer rows, or its last row's
            // first cell lacks the closing text. Tables that are neither 13 nor 11 columns wide
            // add nothing.
            if (sec == null) continue;
            if (sec.length <= 3) continue;
            if (sec[sec.length - 1][0].indexOf(keys[0]) == -1) continue;
            // 13-column tables keep the resist value in column 9 and the weight in column 11,
            // 11-column tables keep them in columns 7 and 9.
            if (sec[0].length == 13) {
                // Data rows run from index 2 to length-2. With six rows, rows 2, 3 and 4 are read
                // and the closing row is left out.
                for (int kk = 2; kk < sec.length - 1; kk++) {
                    // The key is parsed from the first cell with a fixed format, and rows whose
                    // key falls outside the range are dropped.
                    Key ky = Key.of(sec[kk][0], keys[2]);
                    if (range.contains(ky)) {
                        StatBlock sb = bucket.get(ky);
                        if (sb == null) {
                            sb = new StatBlock();
                            bucket.put(ky, sb);
                        }
                        sb.attackBonus += NumberParser.parseValue(sec[kk][2]);
                        sb.defenseBonus += NumberParser.parseValue(sec[kk][3]);
                        sb.speedBonus += NumberParser.parseValue(sec[kk][4]);
                        sb.resistBonus += NumberParser.parseValue(sec[kk][9]);
                        sb.weight += NumberParser2.parseAmount(sec[kk][11]);
                    }
                }
            } else if (sec[0].length == 11) {
                for (int kk = 2; kk < sec.length - 1; kk++) {
                    Key ky = Key.of(sec[kk][0], keys[2]);
                    if (range.contains(ky)) {
                        StatBlock sb = bucket.get(ky);
                        if (sb == null) {
                            sb = new StatBlock();
                            bucket.put(ky, sb);
                        }
                        sb.attackBonus += NumberParser.parseValue(sec[kk][2]);
                        sb.defenseBonus += NumberParser.parseValue(sec[kk][3]);
                        sb.speedBonus += NumberParser.parseValue(sec[kk][4]);
                        sb.resistBonus += NumberParser.parseValue(sec[kk][7]);
                        sb.weight += NumberParser2.parseAmount(sec[kk][9]);
                    }
                }
            }
        }

        // addStats runs even when no row matched, and then it receives an empty map.
        this.addStats(range, bucket);
        return true;
    }

    /**
     * Only a one-character input is XORed here before decode. Others pass through unchanged.
     */
    private static char[] toCharArray(String value) {
        char[] r = value.toCharArray();
        if (r.length == 1) {
            int i = 0;
            r[i] = (char) (r[i] ^ 0x6D);
        }
        return r;
    }

    // XOR-decodes a string table entry with a five-byte repeating key.
    private static String decode(char[] chars) {
        // Each char is XORed in place with a key picked by its index mod 5, and the interned
        // result lets equal entries share one instance.
        int i = 0;
        while (chars.length > i) {
            chars[i] = (char) (chars[i] ^ (
                    i % 5 == 0 ? 20 : (
                            i % 5 == 1 ? 39 : (
                                    i % 5 == 2 ? 112 : (
                                            i % 5 == 3 ? 34 : 109)))));
            ++i;
        }
        return new String(chars).intern();
    }
}
