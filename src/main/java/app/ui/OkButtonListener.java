package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** PasswordChangeDialog's OK button. */
class OkButtonListener implements ActionListener {
    final PasswordChangeDialog dialog;

    OkButtonListener(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.applyPasswordChange();
    }
}
