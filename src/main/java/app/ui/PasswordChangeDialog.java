/*
 * Shows a modal dialog that asks for the current user name and key and a new pair, checks them,
 * and stores the new pair through LicenseManager. The constructor builds a grid of labels, fields
 * and buttons, then blocks in setVisible(true) until something hides the dialog. The OK and Cancel
 * buttons, and the Enter and Escape keys bound on the root pane, go to handler objects that
 * receive this dialog. applyPasswordChange runs the checks, and cancel only hides the dialog.
 * Label, title and message texts come from the STRINGS table, mostly as keys for Messages.get.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class PasswordChangeDialog extends JDialog {

    private JTextField usernameField;
    private JPasswordField currentPasswordField;

    private JLabel usernameLabel;
    private JLabel passwordLabel;

    private JLabel newUsernameLabel;
    JTextField newUsernameField;

    private JLabel newPasswordLabel;
    JPasswordField newPasswordField;

    private JButton okButton;
    private JButton cancelButton;

    protected boolean confirmed;

    /**
     * Built once when the class loads; the index comments give the position each caller uses, such
     * as STRINGS[3] for the user name label and STRINGS[15], which goes straight into the title
     * without Messages.get.
     */
    private static final String[] STRINGS = new String[] {
        /* 0 */ decode(""),
        /* 1 */ decode(""),
        /* 2 */ decode(""),
        /* 3 */ decode(""),
        /* 4 */ decode(""),
        /* 5 */ decode(""),
        /* 6 */ decode(""),
        /* 7 */ decode(""),
        /* 8 */ decode(""),
        /* 9 */ decode(""),
        /* 10 */ decode(""),
        /* 11 */ decode(""),
        /* 12 */ decode(""),
        /* 13 */ decode(""),
        /* 14 */ decode(""),
        /* 15 */ decode("")
    };

    // XOR-decodes an entry of the string table with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the position, so the character at index 7 gives 7 % 5 = 2 and is
            // XORed with 58.
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern makes equal decoded entries share one String instance.
        return new String(chars).intern();
    }

    public PasswordChangeDialog() {
        initComponents();

        requestInitialFocus();
        // Modality is set before the dialog is shown, so setVisible(true) blocks until something
        // calls setVisible(false), as cancel does.
        setModal(true);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Focuses the first empty field among the user name and the current password, and otherwise
     * the new user name field. Just after initComponents the user name field is still empty, so
     * the first branch is the one taken from the constructor.
     */
    private void requestInitialFocus() {
        if (usernameField.getText().length() == 0) {
            usernameField.requestFocus();
            return;
        }
        if (currentPasswordField.getPassword().length == 0) {
            currentPasswordField.requestFocus();
            return;
        }
        newUsernameField.requestFocus();
    }

    private void initComponents() {
        setResizable(false);

        updateTitle();

        JPanel content = new JPanel();
        content.setLayout(new GridBagLayout());
        // One constraints object is reused for every cell, so each value carries over to the next
        // cell unless it is overwritten; for example, weightx stays 0.1 for the label cells once
        // the first field has set it.
        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.insets = new Insets(5, 5, 5, 5);
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        usernameLabel = new JLabel(Messages.get(STRINGS[3]));
        content.add(usernameLabel, gc);

        gc.gridx = 1;
        gc.weightx = 0.1;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        usernameField = new JTextField();
        content.add(usernameField, gc);

        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        passwordLabel = new JLabel(Messages.get(STRINGS[2]));
        content.add(passwordLabel, gc);

        gc.gridx = 1;
        gc.weightx = 0.1;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        currentPasswordField = new JPasswordField();
        currentPasswordField.setEchoChar('*');
        content.add(currentPasswordField, gc);

        gc.gridx = 0;
        gc.gridy = 2;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        newUsernameLabel = new JLabel(Messages.get(STRINGS[5]));
        content.add(newUsernameLabel, gc);

        gc.gridx = 1;
        gc.weightx = 0.1;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        newUsernameField = new JTextField();
        content.add(newUsernameField, gc);

        gc.gridx = 0;
        gc.gridy = 3;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        newPasswordLabel = new JLabel(Messages.get(STRINGS[4]));
        content.add(newPasswordLabel, gc);

        gc.gridx = 1;
        gc.weightx = 0.1;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        newPasswordField = new JPasswordField();
        newPasswordField.setEchoChar('*');
        content.add(newPasswordField, gc);

        // The buttons go to row 5, which leaves row 4 empty. OK takes weightx 1.0 and anchors
        // east, so it sits next to Cancel in column 2, which only the buttons use.
        gc.gridx = 1;
        gc.gridy = 5;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        okButton = new JButton(Messages.get(STRINGS[0]));
        content.add(okButton, gc);
        gc.gridx = 2;
        gc.gridy = 5;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.WEST;
        cancelButton = new JButton(Messages.get(STRINGS[6]));
        content.add(cancelButton, gc);

        // Gives each plain text field the same preferred size as the password field beneath it, so
        // the field column lines up.
        usernameField.setPreferredSize(currentPasswordField.getPreferredSize());
        newUsernameField.setPreferredSize(newPasswordField.getPreferredSize());

        getContentPane().add(content, java.awt.BorderLayout.CENTER);

        registerListeners();

        // The first pack computes the natural height; that height is kept while the width is fixed
        // at 400, and the second pack applies the new size.
        pack();
        setPreferredSize(new Dimension(400, getPreferredSize().height));
        pack();
    }
    
    private void registerListeners() {
        okButton.addActionListener(new OkButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
    }

    /**
     * The title is the theme title, then STRINGS[15] as it stands, then the localized text for
     * STRINGS[14].
     */
    private void updateTitle() {
        setTitle(Theme.current.title + STRINGS[15] + Messages.get(STRINGS[14]));
    }

    /**
     * Shows a modal error box with an empty title over this dialog.
     */
    private void showMessage(final String message) {
        JOptionPane.showMessageDialog(this, message, "", JOptionPane.ERROR_MESSAGE);
    }

    // Escape and Enter share one handler, told apart by their action commands.
    @Override
    protected JRootPane createRootPane() {
        // JDialog calls this from its own constructor, so these key bindings are in place before
        // initComponents runs.
        JRootPane rp = super.createRootPane();

        ActionListener al = new ActionHandler(this);

        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component in the dialog has focus, so
        // Enter typed in a text field still reaches the handler.
        rp.registerKeyboardAction(al, ActionHandler.CANCEL,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        rp.registerKeyboardAction(al, ActionHandler.OK,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rp;
    }

    /**
     * Returns true only when the old pair matches the name and key stored in LicenseManager, both
     * new values are non-empty, Guard allows the new name and MainWindow.checkPassword accepts the
     * new pair. Each failed input check beeps, focuses the offending field, shows a localized
     * error and returns false with the dialog still open.
     */
    protected boolean applyPasswordChange() {
        boolean passwordChanged = false;

        try {
            // The wait cursor covers all the checks; the finally block resets it on every exit,
            // including the early returns inside the try.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        /** Check input **/

        String username = usernameField.getText().trim();
        if (username.length() == 0) {
            usernameField.requestFocus();
            Toolkit.getDefaultToolkit().beep();
            showMessage(Messages.get(STRINGS[11]));
            return false;
        }
    
        // Trimmed before the empty check, so a value of three spaces counts as empty and "ab " is
        // compared as "ab".
        String password = String.valueOf(currentPasswordField.getPassword()).trim();
        if (password.length() == 0) {
            currentPasswordField.requestFocus();
            Toolkit.getDefaultToolkit().beep();
            showMessage(Messages.get(STRINGS[9]));
            return false;
        }

        boolean oldCredentialsMatch = false;
        // Both the name and the key must equal the stored values, and equals compares them
        // case-sensitively.
        if (username.equals(LicenseManager.getUserName())) {
            if (password.equals(LicenseManager.getUserKey())) {
                oldCredentialsMatch = true;
            }
        }
        if (oldCredentialsMatch) {
            /** Read new credentials **/

            String newUsername = newUsernameField.getText().trim();
            if (newUsername.length() == 0) {
                newUsernameField.requestFocus();
                Toolkit.getDefaultToolkit().beep();
                showMessage(Messages.get(STRINGS[10]));
                return false;
            }

            String newPassword = String.valueOf(newPasswordField.getPassword()).trim();
            if (newPassword.length() == 0) {
                newPasswordField.requestFocus();
                Toolkit.getDefaultToolkit().beep();
                showMessage(Messages.get(STRINGS[13]));
                return false;
            }

            // Checked before the new password, so when Guard refuses the name, checkPassword is
            // never called.
            boolean newCredentialsAcceptable = Guard.INSTANCE.allowUserChange(newUsername);
            
            /** Validate new credentials **/
            
            if (newCredentialsAcceptable) {
                boolean newPasswordValid = MainWindow.checkPassword(newUsername, newPassword, this, false);
                if (newPasswordValid) {
                    /** Changed and valid **/

                    LicenseManager.setCredentials(
                        newUsername, newPassword,
                        LicenseManager.isValid(),
                        LicenseManager.isTrial()
                    );

                    setVisible(false);
                    return true;
                }
            }

            // Reached when Guard rejects the new name or checkPassword fails; the dialog is hidden
            // here and the method returns false.
            Guard.INSTANCE.showUnguardedMessage(null);

            setVisible(false);
        } else {
            // Wrong old credentials clear both fields and leave the dialog open for another try.
            usernameField.setText("");
            currentPasswordField.setText("");
            usernameField.requestFocus();

            Toolkit.getDefaultToolkit().beep();
            showMessage(Messages.get(STRINGS[12]));
        }
        }catch(Throwable t){ Log.record(t); } finally {
            setCursor(Cursor.getDefaultCursor());
        }
        // passwordChanged is never set to true, so reaching this line yields false, including when
        // a Throwable has been passed to Log.record.
        return passwordChanged;
    }

    /**
     * Only hides the dialog, which lets the blocked setVisible(true) in the constructor return.
     */
    protected void cancel() {
        setVisible(false);
    }

}
