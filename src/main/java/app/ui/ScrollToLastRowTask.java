package app.ui;

import javax.swing.JTable;

/** Keeps the newest row of the setup table in view while it fills. */
class ScrollToLastRowTask implements Runnable {
    final ModelRefreshTask owner;

    ScrollToLastRowTask(ModelRefreshTask owner) {
        this.owner = owner;
    }

    public void run() {
        JTable table = SetupDialog.getTable();
        int last = table.getRowCount() - 1;
        if (last >= 0) {
            table.scrollRectToVisible(table.getCellRect(last, 0, true));
        }
    }
}
