package app.ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The connection settings (ProxyProbe's settings screen): direct or through a proxy, the proxy's
 * kind and address, and the test of the connection.
 */
public class SettingsPanel extends JPanel {
    static final String[] MODES = {"Direct", "Proxy"};
    private static final String MODE_KEY = "proxy.mode";
    private static final String ADDRESS_KEY = "proxy.address";
    private static final String KIND_KEY = "proxy.kind";

    private final JComboBox sourceCombo = new JComboBox(MODES);
    private final JComboBox targetCombo = new JComboBox(new String[] {"HTTP", "HTTP and HTTPS"});
    private final JTextField targetField = new JTextField(LicenseManager.getSetting(ADDRESS_KEY, ""), 20);

    public SettingsPanel() {
        super(new GridLayout(0, 1));
        sourceCombo.setSelectedItem(getCurrentMode());
        targetCombo.setSelectedIndex(Integer.parseInt(LicenseManager.getSetting(KIND_KEY, "0")) == 1 ? 1 : 0);
        add(row("Connection", sourceCombo));
        add(row("Proxy", targetCombo));
        add(row("Address (host:port)", targetField));
        add(new ToggleHost(this, targetField));
        sourceCombo.addItemListener(new ComboSelectionListener(this));
        refresh();
    }

    private static JPanel row(String label, java.awt.Component c) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(Messages.get(label)));
        row.add(c);
        return row;
    }

    /** The saved mode: Direct or Proxy. */
    static String getCurrentMode() {
        return LicenseManager.getSetting(MODE_KEY, MODES[0]);
    }

    static boolean isProxy() {
        return getCurrentMode().equals(MODES[1]);
    }

    String getAddress() {
        return targetField.getText().trim();
    }

    /** Keeps the mode and the proxy, and sets the program's connections to use it (or none). */
    public void applySelection(String mode) {
        LicenseManager.putSetting(MODE_KEY, mode);
        LicenseManager.putSetting(ADDRESS_KEY, getAddress());
        LicenseManager.putSetting(KIND_KEY, String.valueOf(targetCombo.getSelectedIndex()));
        String[] schemes = {"http", "https"};
        String address = getAddress();
        int colon = address.lastIndexOf(':');
        for (int i = 0; i < schemes.length; i++) {
            if (isProxy() && address.length() > 0 && i <= targetCombo.getSelectedIndex()) {
                System.setProperty(schemes[i] + ".proxyHost", colon < 0 ? address : address.substring(0, colon));
                System.setProperty(schemes[i] + ".proxyPort", colon < 0 ? "80" : address.substring(colon + 1));
            } else {
                System.clearProperty(schemes[i] + ".proxyHost");
                System.clearProperty(schemes[i] + ".proxyPort");
            }
        }
    }

    /** The proxy's fields are open in the Proxy mode only. */
    public void refresh() {
        targetCombo.setEnabled(isProxy());
        targetField.setEnabled(isProxy());
    }

    static JComboBox getSourceCombo(SettingsPanel panel) {
        return panel.sourceCombo;
    }

    static JComboBox getTargetCombo(SettingsPanel panel) {
        return panel.targetCombo;
    }

    static JTextField getTargetField(SettingsPanel panel) {
        return panel.targetField;
    }
}
