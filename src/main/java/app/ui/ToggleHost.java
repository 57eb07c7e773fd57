package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The connection test of the proxy settings: the test button and the address field are off while
 * a ProxyProbe runs through the proxy, and on again when it ends.
 */
public class ToggleHost extends JPanel implements CompletionListener {
    final JButton toggle = new JButton(Messages.get("Test"));
    private final JComponent secondary;
    private final SettingsPanel settings;

    public ToggleHost(SettingsPanel settings, JComponent secondary) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.settings = settings;
        this.secondary = secondary;
        toggle.addActionListener(new ToggleListener2(this));
        toggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                probe();
            }
        });
        add(toggle);
    }

    private void probe() {
        String address = settings.getAddress();
        int colon = address.lastIndexOf(':');
        ProxyProbe probe = new ProxyProbe(MainWindow.getInstance(), colon < 0 ? address : address.substring(0, colon),
                colon < 0 ? "80" : address.substring(colon + 1), LicenseManager.getUpdateUrl());
        probe.addListener(this);
        probe.start();
    }

    public void finished() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                toggle.setEnabled(true);
                secondary.setEnabled(SettingsPanel.isProxy());
            }
        });
    }

    static JComponent secondaryOf(ToggleHost host) {
        return host.secondary;
    }
}
