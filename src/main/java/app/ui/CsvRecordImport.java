/*
 * Imports two tabular pages for a date range into per-key StatBlock totals. createDocument loads
 * the page and builds two TextTree parsers on it. importFile then reads one table from each page
 * in f, keys each row by a date parsed relative to r.start, and sums the values into one shared
 * map, which is flushed once after both tables are read. The first table feeds only defenseBonus;
 * the second feeds speedBonus or luckBonus, plus weight.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class CsvRecordImport extends BaseTask {

    /**
     * Uses below: index 0 locates the tables, 1 is the pattern given to Key.parseRelative, 2 and 4
     * are row markers, 3 is text replaced by a space, 5 and 6 are parser URLs, 7 is the task name,
     * and 8 to 11 are setup values.
     */
    private static final String[] labels = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")) };

    /**
     * Chosen once at class load, by whether LicenseManager.getVersion() starts with a given label;
     * the constructor passes it to setBaseDate.
     */
    private static final String platformPrefix = LicenseManager.getVersion().startsWith(
            decode(prepare(""))) ? decode(prepare("")) : decode(prepare(""));

    private static final String[] headers = StringUtil.asArray(decode(prepare("")));

    private static final String[] defaults = StringUtil.asArray(decode(prepare("")));

    public CsvRecordImport() {
        super(labels[7]);
        beginMcStateRanged(labels[8], labels[11], labels[10]);
        setVoSource(headers, defaults);
        addFourBits((short) 4, (short) 8, (short) 16, (short) 1024);
        setBaseDate(platformPrefix, 2009, 1, 1);
        addSetupText(labels[9]);
    }

    @Override
    public WebPage createDocument() throws Exception {
        // Both parsers are built against the same loaded page p.
        WebPage p = loadPage();
        parsers[0] = new TextTree(new ParameterizedUrl(labels[6], p));
        parsers[1] = new TextTree(new ParameterizedUrl(labels[5], p));
        return p;
    }

    @Override
    protected boolean importFile(DateRange r, WebPage[] f) throws Exception {
        boolean b = Endpoint.skipChecks;
        Map stats = new HashMap();
        // Rows start at index 1, so row 0 is never read; the loop alternates a bounds check (b0
        // true) with handling one row (b0 false).
        String[][] lines = f[0].cellTextsAt(0, 0, labels[0]);
        boolean b0 = !b;
        int li = 1;
        while (true) {
            if (b0) {
                if (li >= lines.length) break;
                b0 = false;
                continue;
            }
            int cols = lines[li].length;
            // Only rows with at least two cells whose first cell holds a space count as dated
            // entries; all other rows are passed over.
            if (cols > 1 && lines[li][0].indexOf(' ') != -1) {
                Key k = Key.parseRelative(r.start, lines[li][0], labels[1]);
                // Rows dated outside r are dropped. The map keeps one StatBlock per Key, created
                // on first sight, so rows with the same key add up: values 10 and 5 give
                // defenseBonus 15.
                if (r.contains(k)) {
                    StatBlock stat = (StatBlock) stats.get(k);
                    if (stat == null) {
                        stat = new app.ui.StatBlock();
                        stats.put(k, stat);
                    }
                    stat.defenseBonus += NumberParser.parseValue(lines[li][1]);
                }
            }
            li++;
            b0 = true;
        }
        // The second table reuses the same stats map, so its amounts land on the same StatBlock as
        // first-table rows with an equal key.
        lines = f[1].cellTextsAt(0, 0, labels[0]);
        li = 1;
        if (!b) {
            boolean b1 = true;
            while (true) {
                if (b1) {
                    if (li >= lines.length) break;
                    b1 = false;
                    continue;
                }
                int cols = lines[li].length;
                // Exactly four cells are required, so length - 2 is cell 2, the bonus value, and
                // length - 1 is cell 3, the weight amount.
                if (cols == 4 && lines[li][0].indexOf(' ') != -1) {
                    // Cell 1 is lowercased in place before the marker lookups below, and cell 0 is
                    // rewritten before its date is parsed.
                    lines[li][1] = lines[li][1].toLowerCase();
                    lines[li][0] = StringUtil.replaceAll(lines[li][0], labels[3],
                            " ");
                    Key k = Key.parseRelative(r.start, lines[li][0], labels[1]);
                    if (r.contains(k)) {
                        StatBlock stat = (StatBlock) stats.get(k);
                        if (stat == null) {
                            stat = new app.ui.StatBlock();
                            stats.put(k, stat);
                        }
                        // Rows whose cell 1 contains labels[2] add nothing. Other rows add cell 2
                        // to speedBonus when labels[4] is present, or to luckBonus otherwise, and
                        // always add cell 3 to weight.
                        if (lines[li][1].indexOf(labels[2]) == -1) {
                            if (lines[li][1].indexOf(labels[4]) != -1) {
                                stat.speedBonus += NumberParser
                                        .parseValue(lines[li][lines[li].length - 2]);
                            }
                            else {
                                stat.luckBonus += NumberParser
                                        .parseValue(lines[li][lines[li].length - 2]);
                            }
                            stat.weight += NumberParser2
                                    .parseAmount(lines[li][lines[li].length - 1]);
                        }
                    }
                }
                li++;
                b1 = true;
            }
            // flushStats runs once, after both tables, so each key's StatBlock holds its totals
            // from both tables when it is passed on.
            flushStats(r, stats);
            return true;
        }
        return true;
    }

    // Single-character constants get an extra XOR before the main unmasking.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x54;
        }
        return chars;
    }

    // String constants are stored masked with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        // Works in place on the array it is given, picking the key by i % 5, and interns the
        // result so equal constants share one instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 92;
                break;
            case 1:
                key = 81;
                break;
            case 2:
                key = 48;
                break;
            case 3:
                key = 3;
                break;
            default:
                key = 84;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
