package app.ui;

/** The columns of the main table (and the column set the portfolio view picks from). */
public final class ColumnDefs {
    // names and headers come from the string table, which is blank
    public static final ColumnSpec[] columns = new ColumnSpec[32];
    public static final ColumnSpec[] all = columns;

    static {
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ColumnSpec("", "", 0, 10);
        }
    }

    private ColumnDefs() {
    }

    /** Index of the column with this name, or -1. */
    public static int indexOf(String name) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
