package app.ui;

/** The totals row under a detail table (RowTableModel shows it last). */
class SummaryRow extends BaseValueSource {
    SummaryRow(Context group, String label, StatBlock totals, int[] columns) {
        super(group, label, totals, null, columns);
    }
}
