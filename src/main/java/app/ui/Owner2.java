package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The licence window: the user, the licence's state, and the change of user and password. */
public class Owner2 extends JDialog {
    private final JLabel user = new JLabel();
    private final JLabel state = new JLabel();
    private final JLabel owner = new JLabel();

    public Owner2(JFrame frame, boolean modal) {
        super(frame, Messages.get("Licence"), modal);
        JPanel info = new JPanel(new GridLayout(0, 1));
        info.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        info.add(new JLabel(Messages.get(Theme.current.title) + " " + LicenseManager.getVersion()));
        info.add(user);
        info.add(state);
        info.add(owner);
        JButton change = new JButton(Messages.get("Change password..."));
        change.addActionListener(new ActionRelay(this));
        JButton close = new JButton(Messages.get("Close"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(change);
        buttons.add(close);
        add(info, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        update();
        setLocationRelativeTo(frame);
    }

    /** Shows the licence as LicenseManager and Guard see it now. */
    void update() {
        user.setText(Messages.get("User:") + " " + (LicenseManager.getUserName() == null ? "" : LicenseManager.getUserName()));
        state.setText(Messages.get(Guard.INSTANCE.isDemoUser() ? "Demo version"
                : LicenseManager.isTrial() ? "Trial licence" : "Licensed"));
        owner.setText(Messages.get("Registered to:") + " " + LicenseManager.getRegisteredTo());
        pack();
    }

    /** Change password: the dialog, then the licence as it is after it. */
    static void handleAction(Owner2 window) {
        new PasswordChangeDialog();
        window.update();
    }
}
