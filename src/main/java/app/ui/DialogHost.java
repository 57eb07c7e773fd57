package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * An account's settings: its value and update interval (UnitSettingsPanel) and its categories
 * (SelectionPanel, applied as they are ticked). OK keeps them and saves the data.
 */
public class DialogHost extends JDialog {
    private final BasePanel2[] panels;
    private final UnitSettingsPanel unitPanel;
    private final UnitSettings settings;
    private final Context account;
    private final OwnerPanel login;

    public DialogHost(Window owner, Context account) {
        super(owner, Messages.get("Settings") + " " + account.getLabel());
        settings = new UnitSettings(account);
        unitPanel = new UnitSettingsPanel(settings);
        panels = new BasePanel2[]{unitPanel, new SelectionPanel(account)};
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Messages.get("Update"), unitPanel);
        tabs.addTab(Messages.get("Categories"), panels[1]);
        this.account = account;
        login = new OwnerPanel(account.getLabel(), 1);
        tabs.addTab(Messages.get("Login"), login);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(new SaveAndCloseAction(this, Messages.get("OK")));
        buttons.add(ok);
        buttons.add(new JButton(new DialogCloseAction(this, Messages.get("Cancel"))));
        getRootPane().setDefaultButton(ok);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new CloseAction(this, ""));
        add(tabs, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Lets each panel finish its edit. */
    static void prepare(DialogHost host) {
        for (int i = 0; i < host.panels.length; i++) {
            host.panels[i].execute();
        }
    }

    static boolean confirmClose(DialogHost host) {
        for (int i = 0; i < host.panels.length; i++) {
            if (!host.panels[i].isReady()) {
                return false;
            }
        }
        return true;
    }

    /** Takes the unit panel's values into the settings and saves them. */
    public void apply() throws Exception {
        settings.setAmount(unitPanel.getValue());
        settings.setChecked(unitPanel.isAutoChecked());
        settings.setIndex(unitPanel.getUnitIndex() - 1);
        settings.setDefaultItem(unitPanel.getSelectedItem());
        settings.setOptional(unitPanel.isOptionChecked());
        settings.store();
        // a new login name and password, when both passwords are typed alike
        String[] credentials = login.getCredentials();
        if (credentials != null) {
            account.setLabel(credentials[0]);
            account.tag = credentials[1];
        }
        LicenseManager.saveDataQuiet();
        LicenseManager.saveSettings();
    }

    /** apply() as a task for the workers. */
    Runnable getTask() {
        return new Runnable() {
            public void run() {
                try {
                    apply();
                } catch (Exception e) {
                    Log.record(e);
                }
            }
        };
    }
}
