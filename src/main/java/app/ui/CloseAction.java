package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    final DialogWindow m_window;

    CloseAction(DialogWindow window, String name) {
        super(name);
        m_window = window;
    }

    public void actionPerformed(ActionEvent e) {
        m_window.setVisible(false);
    }
}
