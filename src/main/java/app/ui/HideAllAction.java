package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Counts the periods of the selected rows as downloaded (ColumnTablePanel's popup). */
class HideAllAction extends AbstractAction {
    final ColumnTablePanel owner;

    HideAllAction(ColumnTablePanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applySelection(false);
    }
}
