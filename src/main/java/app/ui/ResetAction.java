package app.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Portfolio popup of an editable group: forgets the period's figures so that they are downloaded again. */
class ResetAction extends AbstractAction {
    final TablePopupHandler owner;

    ResetAction(TablePopupHandler owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (JOptionPane.showConfirmDialog(owner.tableHost, Messages.get("Forget the figures of the period?"),
                owner.rootItem.getLabel(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        for (Iterator<Context> it = owner.rootItem.getChildren().iterator(); it.hasNext();) {
            it.next().resetRange(owner.controller);
        }
        Window w = SwingUtilities.getWindowAncestor(owner.tableHost);
        if (w instanceof PortfolioDialog) {
            ((PortfolioDialog) w).rebuild();
        }
    }
}
