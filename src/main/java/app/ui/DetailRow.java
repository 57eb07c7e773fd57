package app.ui;

/** A row of the portfolio table: one account's figures for the period, labelled with its name. */
class DetailRow extends BaseValueSource {
    DetailRow(Context item, StatBlock stats, DateRange owner, int[] columns) {
        super(item, item.getLabel(), stats, owner, columns);
    }

    /** A day (or other labelled part) of one account. */
    DetailRow(Context item, String label, StatBlock stats, int[] columns) {
        super(item, label, stats, null, columns);
    }
}
