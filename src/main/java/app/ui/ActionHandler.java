package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** PasswordChangeDialog's Escape (cancel) and Enter (apply) keys, told apart by their commands. */
class ActionHandler implements ActionListener {
    static final String CANCEL = "cancel";
    static final String OK = "ok";
    final PasswordChangeDialog dialog;

    ActionHandler(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (CANCEL.equals(e.getActionCommand())) {
            dialog.cancel();
        } else if (OK.equals(e.getActionCommand())) {
            dialog.applyPasswordChange();
        }
    }
}
