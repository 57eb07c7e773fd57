package app.ui;

import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The owner's login name and password, typed twice; "Show" reveals the typed passwords once while
 * they are hidden (PasswordToggleListener).
 */
public class OwnerPanel extends JPanel {
    private final JTextField textField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JPasswordField confirmField = new JPasswordField(20);
    final JButton toggleButton = new JButton(Messages.get("Show"));
    /** The shortest password asked for; the button stays usable only below 2. */
    int minLength;

    public OwnerPanel(String userName, int minLength) {
        super(new GridLayout(0, 2, 5, 5));
        this.minLength = minLength;
        textField.setText(userName);
        passwordField.setEchoChar('*');
        confirmField.setEchoChar('*');
        textField.addFocusListener(new SelectAllOnFocus(this));
        toggleButton.addActionListener(new PasswordToggleListener(this));
        add(new JLabel(Messages.get("User name")));
        add(textField);
        add(new JLabel(Messages.get("Password")));
        add(passwordField);
        add(new JLabel(Messages.get("Password again")));
        add(confirmField);
        add(new JLabel());
        add(toggleButton);
    }

    static JTextField getTextField(OwnerPanel panel) {
        return panel.textField;
    }

    /** Whether a press shows the passwords: it does while they are hidden. */
    boolean isPasswordVisible() {
        return passwordField.echoCharIsSet();
    }

    /** The typed name and password when both passwords agree and are long enough, else null. */
    public String[] getCredentials() {
        char[] p = passwordField.getPassword();
        if (!Arrays.equals(p, confirmField.getPassword()) || p.length < minLength
                || textField.getText().trim().length() == 0) {
            return null;
        }
        return new String[]{textField.getText().trim(), new String(p)};
    }
}
