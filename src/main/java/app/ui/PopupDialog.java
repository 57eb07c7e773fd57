package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** A small dialog closed by its OK button or Enter once its input is accepted (CloseAction). */
class PopupDialog extends JDialog {
    protected final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    PopupDialog(Window owner, String title) {
        super(owner, title);
        CloseAction ok = new CloseAction(this, Messages.get("OK"));
        JButton button = new JButton(ok);
        buttons.add(button);
        getRootPane().setDefaultButton(button);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Whether the input may be taken and the dialog closed. */
    protected boolean accept() {
        return true;
    }

    static boolean canClose(PopupDialog dialog) {
        return dialog.accept();
    }
}
