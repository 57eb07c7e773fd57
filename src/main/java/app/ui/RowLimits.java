package app.ui;

/** Reads the data table of a page: the table with the most rows, and the rows to use of it. */
public final class RowLimits {
    private RowLimits() {
    }

    /** The cell texts of the page's largest table; no rows if it has no table. */
    public static String[][] readTable(WebPage page) {
        Attribute[] tables = page.tables();
        Attribute best = null;
        for (int i = 0; i < tables.length; i++) {
            if (best == null || tables[i].getSize() > best.getSize()) {
                best = tables[i];
            }
        }
        return best == null ? new String[0][] : best.getCells();
    }

    /** The first row index to read of a table of that many rows. */
    public static int firstRow(int rows) {
        return 0;
    }

    /** The index after the last row to read. */
    public static int lastRow(int rows) {
        return rows;
    }

    public static int sizeOf(int rows) {
        return lastRow(rows);
    }
}
