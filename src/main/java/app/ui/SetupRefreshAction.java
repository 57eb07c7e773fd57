package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The setup dialog's "match" button: fills the table from the read entries, in the background. */
class SetupRefreshAction extends AbstractAction {
    SetupRefreshAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        new Thread(new ModelRefreshTask(this)).start();
    }
}
