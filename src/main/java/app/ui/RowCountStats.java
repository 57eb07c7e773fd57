/*
 * Counting report whose per-page work adds the number of data rows in one located table to
 * speedBonus. register adds two instances to ConfigRegistry, pairing labels 0 with 3 and labels 2
 * with 1.
 */
package app.ui;

public class RowCountStats extends CountingReportBase {
    private static final String[] labels = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    public static final void register() {
        ConfigRegistry.register(new RowCountStats(labels[0], labels[3]));
        ConfigRegistry.register(new RowCountStats(labels[2], labels[1]));
    }

    public RowCountStats(String name, String value) {
        super(name, value);
    }

    @Override
    protected void countRows(StatBlock block, WebPage page) {
        // When Config2.mode is zero, a page that contains labels[4] contributes nothing, and the
        // block is left unchanged.
        if (Config2.mode == 0) {
            if (page.contains(this.labels[4])) {
                return;
            }
        }

        String[][] rows = page.cells(0, 0, this.labels[5]);
        // The first row is treated as a header, so a table of 4 rows adds 3.
        block.speedBonus += rows.length - 1;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
