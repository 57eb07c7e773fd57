package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The sound file of an alert (SoundPlayer's settings key): chosen, tried and copied here; OK
 * keeps it in the settings.
 */
public class FileDialog extends JDialog implements ActionListener {
    final JFileChooser chooser = new JFileChooser();
    final JTextField pathField = new JTextField(30);
    final Component parentComponent = this;
    private final String key;

    public FileDialog(Window owner, String title, String key) {
        super(owner, title);
        this.key = key;
        pathField.setText(LicenseManager.getSetting(key, ""));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Browse...", new FileChooserAction(this)));
        buttons.add(button("Play", new TextActionListener(this)));
        buttons.add(button("Copy", new CopyTextListener(this)));
        buttons.add(button("OK", this));
        pathField.addActionListener(new TextActionListener2(this));
        add(pathField, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    private static JButton button(String name, ActionListener listener) {
        JButton b = new JButton(Messages.get(name));
        b.addActionListener(listener);
        return b;
    }

    /** OK: keeps the file for the alert. */
    public void actionPerformed(ActionEvent e) {
        LicenseManager.putSetting(key, pathField.getText().trim());
        LicenseManager.saveSettings();
        dispose();
    }

    static JFileChooser chooserOf(FileDialog d) {
        return d.chooser;
    }

    static JTextField getPathField(FileDialog d) {
        return d.pathField;
    }
}
