package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Has the periods of the selected rows downloaded again (ColumnTablePanel's popup). */
class ShowAllAction extends AbstractAction {
    final ColumnTablePanel owner;

    ShowAllAction(ColumnTablePanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applySelection(true);
    }
}
