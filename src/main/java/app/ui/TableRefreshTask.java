package app.ui;

/** Redraws ColumnTablePanel's table with its model's rows (run later on the event thread). */
class TableRefreshTask implements Runnable {
    final ColumnTablePanel owner;

    TableRefreshTask(ColumnTablePanel owner) {
        this.owner = owner;
    }

    public void run() {
        ColumnTablePanel.getModel(owner).fireTableDataChanged();
        owner.revalidate();
    }
}
