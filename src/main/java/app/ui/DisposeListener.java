/*
 * Listens for action events and disposes the UpdateDialog passed to its constructor each time one
 * arrives.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener
        implements ActionListener {

    DisposeListener(UpdateDialog updatedialog) {
        window = updatedialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        window.dispose();
    }

    final UpdateDialog window;
}
