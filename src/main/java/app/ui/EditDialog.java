package app.ui;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.text.ParseException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Makes the account of a setup row: provider, login, password, group, on/off and first day;
 * OK makes it (RecordSource) and saves the data. The owner's listener learns of the close.
 */
class EditDialog extends PopupDialog {
    private final JTextField typeField = new JTextField(20);
    private final JTextField loginField = new JTextField(20);
    private final JTextField passwordField = new JTextField(20);
    private final JTextField groupField = new JTextField(20);
    private final JCheckBox enabledBox = new JCheckBox(Messages.get("On"));
    private final JTextField startField = new JTextField(10);
    private boolean modified;

    EditDialog(Window owner, String type, String login, String password, String group, boolean enabled,
            Key start, WindowListener listener) {
        super(owner, Messages.get("New account") + " " + type);
        typeField.setText(type);
        typeField.setEditable(false);
        loginField.setText(login);
        passwordField.setText(password);
        groupField.setText(group);
        enabledBox.setSelected(enabled);
        startField.setText(start.format(FilterPanel.PATTERN));
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        String[] names = {"Provider", "Login", "Password", "Group", "First day"};
        JTextField[] fields = {typeField, loginField, passwordField, groupField, startField};
        for (int i = 0; i < fields.length; i++) {
            form.add(new JLabel(Messages.get(names[i])));
            form.add(fields[i]);
        }
        form.add(new JLabel());
        form.add(enabledBox);
        add(form);
        addWindowListener(listener);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /** Makes the account; a missing login, unknown provider or wrong day keeps the dialog open. */
    protected boolean accept() {
        String type = typeField.getText().trim();
        String login = loginField.getText().trim();
        try {
            Key start = Key.parse(startField.getText().trim(), FilterPanel.PATTERN);
            if (login.length() == 0 || ConfigRegistry.getInstance().find(type) == null) {
                throw new IllegalArgumentException(Messages.get("Login and provider are needed."));
            }
            String group = groupField.getText().trim();
            Context account = RecordSource.getInstance().addEntry(type, null, type + " " + login,
                    group.length() > 0 ? group : null, login, passwordField.getText(), enabledBox.isSelected(), 0);
            account.setStart(start);
            LicenseManager.saveDataQuiet();
            modified = true;
            return true;
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(this, Messages.get("Wrong day: ") + startField.getText());
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        return false;
    }

    boolean isModified() {
        return modified;
    }
}
