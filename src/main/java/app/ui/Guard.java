package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The licence guard. Only a valid, non-trial licence held by a user other than the demo
 * account counts as licensed; everyone else is a demo user and guarded operations are refused.
 * For demo users it counts the guarded operations asked for; the count is kept in
 * LicenseManager's data file.
 */
public final class Guard {
    public static final Guard INSTANCE = new Guard();

    private static final String COUNTER_PREFIX = "srs:";

    private int requests;

    private Guard() {
    }

    public boolean isDemoUser() {
        return !LicenseManager.isValid() || LicenseManager.hasCredentials() || LicenseManager.isDemoUser();
    }

    // Whether the licence of the current credentials (dated edition) gives access.
    // The trial rule is not known, so a trial licence does not.
    public boolean checkAccess(Key edition) {
        return !isDemoUser() && !LicenseManager.isTrial();
    }

    public boolean allowOperation(boolean showMessage) {
        if (!isDemoUser()) {
            return true;
        }
        requests++;
        if (showMessage) {
            showUnguardedMessage(null);
        }
        return false;
    }

    public boolean allowUserChange(String newUserName) {
        return !isDemoUser();
    }

    public void showUnguardedMessage(Component parent) {
        JOptionPane.showMessageDialog(parent, Messages.get("This needs a licence: the demo version does not allow it."),
                Messages.get("Demo version"), JOptionPane.INFORMATION_MESSAGE);
    }

    // Called before the data file's counter token is read.
    public void readCounters() {
        requests = 0;
    }

    public boolean recognizeData(String token) {
        return token.startsWith(COUNTER_PREFIX);
    }

    public void srsCounterRead(String token) {
        try {
            requests = Integer.parseInt(token.substring(COUNTER_PREFIX.length()).trim());
        } catch (NumberFormatException e) {
            Log.error(e);
        }
    }

    public String getCounterData() {
        return COUNTER_PREFIX + requests;
    }
}
