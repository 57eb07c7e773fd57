package app.ui;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Exports a portfolio table to a file in the background; a wait dialog shows meanwhile and
 * DisposeTask ends it.
 */
public class ExportTask implements Runnable {
    private final TablePopupHandler owner;
    private final String name;
    private UpdateDialog dialog;

    public ExportTask(TablePopupHandler owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    /** Runs the export and shows the wait dialog until it is done (on the event thread). */
    public void start() {
        TablePopupHandler.getSession(owner).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dialog = new UpdateDialog(MainWindow.getInstance(), Messages.get("Export"), Messages.get("Exporting..."), name);
        new Thread(this).start();
        dialog.showDialog();
    }

    public void run() {
        try {
            ColumnTablePanel.getModel(owner.tableHost).exportToFile(name);
        } catch (Throwable t) {
            Log.error(t);
        } finally {
            SwingUtilities.invokeLater(new DisposeTask(this));
        }
    }

    static TablePopupHandler ownerOf(ExportTask task) {
        return task.owner;
    }

    static UpdateDialog dialogOf(ExportTask task) {
        return task.dialog;
    }
}
