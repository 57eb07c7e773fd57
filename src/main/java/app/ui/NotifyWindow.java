package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The mini window: a small window on top with the status line, the main window's show/hide
 * button, a button that brings the main window up, and the data folder.
 */
public class NotifyWindow extends JDialog {
    private static NotifyWindow instance;

    private final MainWindow window;
    private final JLabel status = new JLabel(" ");
    private final JTextField textField = new JTextField(24);

    private NotifyWindow(MainWindow window) {
        super((java.awt.Frame) null, Messages.get("Mini window"));
        this.window = window;
        setAlwaysOnTop(true);
        textField.setEditable(false);
        JButton folder = new JButton(Messages.get("Data folder"));
        folder.addActionListener(new ToolTipUpdater(this));
        JButton up = new JButton(Messages.get("Main window"));
        up.setActionCommand("");
        up.addActionListener(new VisibilityToggleListener2(this));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(up);
        top.add(new ControlPanel(window));
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottom.add(folder);
        bottom.add(textField);
        add(top, BorderLayout.NORTH);
        add(status, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        pack();
    }

    public static NotifyWindow forWindow(MainWindow window) {
        if (instance == null) {
            instance = new NotifyWindow(window);
        }
        instance.status.setText(Flags2.config().getText());
        return instance;
    }

    /** Brings the main window up. */
    public void activate() {
        window.setVisible(true);
        window.setExtendedState(window.getExtendedState() & ~java.awt.Frame.ICONIFIED);
        window.toFront();
    }

    public boolean isOpen() {
        return isVisible();
    }

    static JTextField getTextField(NotifyWindow window) {
        return window.textField;
    }
}
