/*
 * Defines a report task that reads two tables and totals their last-column figures per date key.
 * register builds one instance from the shared string table and hands it to ConfigRegistry. Unless
 * Endpoint.skipChecks is set, the constructor configures labels, source and target arrays, a table
 * locator and a setup value. fetch lets the superclass load the page, then installs a second
 * parser over a URL derived from baseUrl. accumulate sums the first table into attackBonus and the
 * second into weight, keeps both in one map of StatBlock per key, and passes that map to
 * finishCounts.
 */
package app.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class RemoteReport extends BaseTask {
    /**
     * Eleven shared constants, each produced by seedChars and then decode; indexes 0 to 10 are all
     * read by this class.
     */
    private static final String[] texts = new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))};
    private static final String[] sources = StringUtil.asArray(decode(seedChars("")));
    private static final String[] targets = StringUtil.asArray(decode(seedChars("")));
    private String baseUrl;

    public static final void register() {
        // The name passed here is texts[6], so the constructor takes the branch that switches the
        // label URL suffix to texts[3].
        ConfigRegistry.register(new RemoteReport(texts[6], texts[8]));
    }

    private RemoteReport(String name, String baseUrl) {
        super(name);
        this.baseUrl = baseUrl;
        // Default label URL, replaced below only for an instance named texts[6]; name must be
        // non-null because equals is called on it.
        String labelUrl = (new StringBuilder()).append(baseUrl).append(texts[0]).toString();
        if (!Endpoint.skipChecks) {
            if (name.equals(texts[6])) {
                labelUrl = (new StringBuilder()).append(baseUrl).append(texts[3]).toString();
            }

            this.setLabels(labelUrl, texts[2], texts[5]);
            this.setVoSource(sources, targets);
            Logger.log((new StringBuilder()).append(baseUrl).append(texts[4]).toString());
            this.setTableLocator(0, 0, texts[1]);
            this.addTwoBits((short)2, (short)1024);
            this.addSetupValue(texts[7]);
        }
    }

    @Override
    public WebPage fetch() throws Exception {
        // The superclass load runs first, and its page is both returned and wrapped into
        // parsers[1].
        WebPage page = super.fetch();
        URL url = new URL((new StringBuilder()).append(this.baseUrl).append(texts[10]).toString());
        this.parsers[1] = new TextTree(new ParameterizedUrl(url.toExternalForm(), page));
        return page;
    }

    @Override
    protected boolean accumulate(DateRange range, WebPage[] pages) throws Exception {
        boolean skip = Endpoint.skipChecks;
        Map totals = new HashMap<>();
        // Row 0 and the last row are not summed. With 5 rows, rows 1, 2 and 3 are read, and
        // reaching row 4 switches to the second page.
        String[][] rows = RowLimits.readTable(pages[0]);
        int row = 1;
        // With skip set, the first row is read before the bounds are checked.
        boolean checkBounds = !skip;

        while(true) {
            String[][] table = rows;
            // Reaching the last row of the first table ends that pass. The second table, from
            // pages[1], is then read over the same row range, and the method returns from inside
            // this branch.
            if (checkBounds && row >= rows.length - 1) {
                table = RowLimits.readTable(pages[1]);
                if (!skip) {
                    int secondRow = 1;

                    while(secondRow < table.length - 1) {
                        Key key = Key.of(table[secondRow][0], this.texts[9]);
                        if (range.contains(key) && this.matchesKey(key)) {
                            StatBlock block = (StatBlock)totals.get(key);
                            if (block == null) {
                                block = new StatBlock();
                                totals.put(key, block);
                            }

                            // The second table feeds weight through parseCount, while the first
                            // feeds attackBonus through parseValue; both read the row's last cell.
                            block.weight += NumberParser2.parseCount(table[secondRow][table[secondRow].length - 1]);
                        }

                        ++secondRow;
                    }

                    this.finishCounts(range, totals);
                    return true;
                }
            }

            Key key = Key.of(table[row][0], this.texts[9]);
            boolean matched = range.contains(key);
            if (!skip) {
                matched = matched && this.matchesKey(key);
            }

            if (matched) {
                // A block is created the first time a key is seen, so repeated dates in either
                // table add into the same block.
                StatBlock block = (StatBlock)totals.get(key);
                if (!skip) {
                    if (block == null) {
                        block = new StatBlock();
                        totals.put(key, block);
                    }
                }

                block.attackBonus += NumberParser.parseValue(rows[row][rows[row].length - 1]);
            }

            ++row;
            checkBounds = true;
        }
    }

    private static char[] seedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
