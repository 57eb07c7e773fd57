package app.ui;

/** The columns of the main table (and the column set the portfolio view picks from). */
public final class ColumnDefs {
    // each column's name (also its header) says what it shows (CellFormatter)
    private static final String[] NAMES = {"Status", "#", "Downloaded", "Name", "Updated", "Amount",
        "Base amount", "Hits", "Misses", "Errors", "Skips", "Retries", "Timeouts", "Cancels", "Value", "Residue",
        "Rank", "Weight", "Value per amount", "Value per base", "Average per amount", "Average per base",
        "Average per primary", "Rounded amount", "Value per elapsed", "Value per period", "Rounded rate", "Share",
        "Rounded hits", "Rate hits", "Rounded base amount", "Rounded base rate"};
    public static final ColumnSpec[] columns = new ColumnSpec[NAMES.length];
    public static final ColumnSpec[] all = columns;

    static {
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ColumnSpec(NAMES[i], NAMES[i], 0, 10);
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
