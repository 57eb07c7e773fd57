package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The message of an UpdateDialog links to the address it was given: a click opens it. */
class LabelMouseAdapter extends MouseAdapter {
    final UpdateDialog owner;

    LabelMouseAdapter(UpdateDialog owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        if (UpdateDialog.getIconUrl(owner) != null) {
            try {
                Browser.open(UpdateDialog.getIconUrl(owner).toString());
            } catch (Exception ex) {
                Log.error(ex);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
        if (UpdateDialog.getIconUrl(owner) != null) {
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getDefaultCursor());
    }
}
