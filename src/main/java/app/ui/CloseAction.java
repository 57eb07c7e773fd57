/*
 * Swing action that closes one of two targets, set by the constructor used: it hides a DialogHost,
 * or disposes a PopupDialog if BasePanel2.debugFlag is set or PopupDialog.canClose allows it.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    final DialogHost m_window;
    final PopupDialog dialog;

    CloseAction(DialogHost window, String name) {
        super(name);
        m_window = window;
        dialog = null;
    }

    CloseAction(PopupDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
        m_window = null;
    }

    public void actionPerformed(ActionEvent event) {
        // A null dialog means the DialogHost constructor ran, so m_window is set.
        if (dialog == null) {
            m_window.setVisible(false);
        } else if ((BasePanel2.debugFlag ? 1 : PopupDialog.canClose(dialog) ? 1 : 0) != 0) {
            dialog.dispose();
        }
    }
}
