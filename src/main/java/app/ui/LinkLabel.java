package app.ui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** The about box: the program, its version and who it is licensed to. */
public class LinkLabel {
    public LinkLabel(JFrame owner) {
        String licence = Guard.INSTANCE.isDemoUser() ? Messages.get("Demo version")
                : Messages.get("Registered to:") + " " + LicenseManager.getRegisteredTo();
        JOptionPane.showMessageDialog(owner, Messages.get(Theme.current.title) + " " + LicenseManager.getVersion()
                + "\n" + licence, Messages.get("About"), JOptionPane.INFORMATION_MESSAGE);
    }
}
