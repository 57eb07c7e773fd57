package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing the probe's waiting dialog answers it as closed, which cancels the probe. */
class DialogCloseListener extends WindowAdapter {
    final ProxyProbe owner;

    DialogCloseListener(ProxyProbe owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        ((JOptionPane) ProxyProbe.getDialog(owner).getContentPane()).setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
    }
}
