package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** PasswordChangeDialog's Cancel button. */
class CancelButtonListener implements ActionListener {
    final PasswordChangeDialog dialog;

    CancelButtonListener(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
