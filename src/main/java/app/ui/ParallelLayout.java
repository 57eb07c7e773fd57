package app.ui;

import javax.swing.JDialog;

/** The days of one account over a period, for one column or all, in a table window of their own. */
class ParallelLayout {
    static final int[] ALL = {5, 6, 7, 8, 10, 11, 14, 18, 19, 20, 21, 22};
    private final Context root;
    private final Context item;
    private final String column;
    private final DateRange range;
    private final boolean all;
    private final boolean show;

    // mode 0 is the only one the callers use
    ParallelLayout(Context root, Context item, String column, DateRange range, int mode, boolean all, boolean show) {
        this.root = root;
        this.item = item;
        this.column = column;
        this.range = range;
        this.all = all;
        this.show = show;
    }

    public JDialog execute() {
        int[] values = all ? ALL : new int[]{ColumnDefs.indexOf(column)};
        ColumnSpec[] cols = new ColumnSpec[values.length + 1];
        int[] map = new int[values.length + 1];
        cols[0] = new ColumnSpec(Messages.get("Day"), Messages.get("Day"), 0, 10);
        for (int i = 0; i < values.length; i++) {
            cols[i + 1] = ColumnDefs.columns[Math.max(values[i], 0)];
            map[i + 1] = values[i];
        }
        ColumnTablePanel panel = new ColumnTablePanel(cols, item, false);
        panel.setColumnVisible(false);
        for (Key day = range.start; day.compareTo(range.end) <= 0; day = day.plusDays(1)) {
            panel.addRow(new DetailRow(item, day.format(FilterPanel.PATTERN), item.statsFor(new DateRange(day)), map));
        }
        panel.addRecords(new SummaryRow(item, Messages.get("Total"), item.statsFor(range), map));
        String title = root.getLabel() + " - " + item.getLabel();
        panel.setFilter(title + " " + range.start.format(FilterPanel.PATTERN) + " " + range.end.format(FilterPanel.PATTERN));
        panel.refresh();
        JDialog dialog = new JDialog();
        dialog.setTitle(title);
        dialog.add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(show);
        return dialog;
    }
}
