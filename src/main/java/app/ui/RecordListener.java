package app.ui;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * Watches the accounts' state while the table hides empty ones: when a watched account's
 * state changes (its download ended), the list is built anew.
 */
final class RecordListener implements Observer {
    private final RowRefresher owner;
    private boolean primary;
    private boolean secondary;

    RecordListener(RowRefresher owner, RecordListener unused) {
        this.owner = owner;
    }

    void setPrimary(boolean watch) {
        primary = watch;
    }

    void setSecondary(boolean watch) {
        secondary = watch;
    }

    public void update(Observable o, Object arg) {
        Tally2 t = ((TallyEvent) arg).getTally();
        for (Context c : RecordSource.getInstance().listRecords(false)) {
            if (c.getModel() == t && (c.isSelected() ? primary : secondary)) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        owner.commit();
                    }
                });
                return;
            }
        }
    }
}
