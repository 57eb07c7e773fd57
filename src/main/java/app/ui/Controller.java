package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** The options window of the main window: display, categories and connection; OK keeps them. */
public class Controller extends JDialog {
    private final MainWindow context;
    private final SettingsPanel connection = new SettingsPanel();

    public Controller(MainWindow context) {
        super(context, Messages.get("Options"), true);
        this.context = context;
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Messages.get("Display"), new OptionsPanel3(context));
        tabs.addTab(Messages.get("Categories"), new Controller2(context));
        tabs.addTab(Messages.get("Connection"), connection);
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new ForwardingActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        getRootPane().setDefaultButton(ok);
        add(tabs, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(context);
        setVisible(true);
    }

    /** OK: keeps the connection settings, saves, and closes. */
    public void activate() {
        connection.applySelection(SettingsPanel.getCurrentMode());
        context.save(0);
        dispose();
    }
}
