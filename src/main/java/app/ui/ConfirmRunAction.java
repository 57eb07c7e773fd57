package app.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Portfolio popup of an editable group: downloads the period of every account of the group again. */
class ConfirmRunAction extends AbstractAction implements Runnable {
    final TablePopupHandler owner;

    ConfirmRunAction(TablePopupHandler owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (JOptionPane.showConfirmDialog(owner.tableHost, Messages.get("Download the figures of the period again?"),
                owner.rootItem.getLabel(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            WorkerPool.submit(this);
        }
    }

    public void run() {
        for (Iterator<Context> it = owner.rootItem.getChildren().iterator(); it.hasNext();) {
            Context item = it.next();
            if (item instanceof BaseTask) {
                try {
                    ((BaseTask) item).update(owner.controller);
                } catch (Exception ex) {
                    Log.record(ex);
                }
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Window w = SwingUtilities.getWindowAncestor(owner.tableHost);
                if (w instanceof PortfolioDialog) {
                    ((PortfolioDialog) w).rebuild();
                }
            }
        });
    }
}
