/*
 * Passes a window-closing event to the owning MainWindow's closeWindow, so the frame's own close
 * steps run when the user closes it.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final MainWindow owner;

    WindowCloseListener(MainWindow frame) {
        super();
        this.owner = frame;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        this.owner.closeWindow();
    }
}
