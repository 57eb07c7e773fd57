/*
 * Toggles masking of the owner panel's password and confirmation fields, then enables or disables
 * the toggle button, with ControlFlags.bypass sending both steps down a different path.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class PasswordToggleListener implements ActionListener {

    final OwnerPanel panel;

    PasswordToggleListener (OwnerPanel panel) {
        this.panel =  panel;
    }

    public void actionPerformed (ActionEvent event) {
        if (!ControlFlags.bypass) {
            if (panel.isPasswordVisible()) {
                // Echo char 0 shows typed text, while '*' masks it.
                panel.passwordField.setEchoChar((char) 0);
                panel.confirmField.setEchoChar((char) 0);
                if (ControlFlags.bypass) {
                    panel.passwordField.setEchoChar('*');
                    panel.confirmField.setEchoChar('*');
                }
            } else {
                panel.passwordField.setEchoChar('*');
                panel.confirmField.setEchoChar('*');
            }
        } else
            panel.confirmField.setEchoChar('*');
        JButton btn = panel.toggleButton;
        int i = panel.passwordField.echoCharIsSet() == true
                ? 1 : 0;
        // Without bypass, a shown password disables the button; a masked one enables it only when
        // minLength is below 2, so minLength 1 gives i = 1 and 5 gives 0. With bypass, i stays as
        // the echoCharIsSet result.
        if (!ControlFlags.bypass) {
            if (i == 0) { i = 0; btn.setEnabled(i != 0); return; }
            i = panel.minLength;
        }
        if (!ControlFlags.bypass)
            i = i < 2 ? 1 : 0;
        btn.setEnabled(i != 0);
    }

}
