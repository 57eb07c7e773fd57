package app.ui;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.SwingUtilities;

/** Gives ColumnTablePanel's view the table's size (at most 70% of the screen high) and refits the window. */
class ResizeTask implements Runnable {
    final ColumnTablePanel owner;
    final Dimension size;

    ResizeTask(ColumnTablePanel owner, Dimension size) {
        this.owner = owner;
        this.size = size;
    }

    public void run() {
        ColumnTablePanel.getScrollPane(owner).getViewport().setPreferredSize(size);
        owner.revalidate();
        Window window = SwingUtilities.getWindowAncestor(owner);
        if (window != null) {
            window.pack();
        }
    }
}
