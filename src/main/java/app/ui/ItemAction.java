package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Portfolio popup: the days of the account under the mouse, for one column or (no column) for all. */
class ItemAction extends AbstractAction {
    final TablePopupHandler owner;
    final int column;

    ItemAction(TablePopupHandler owner, int column) {
        super(Messages.get(ColumnDefs.columns[column].title));
        this.owner = owner;
        this.column = column;
    }

    ItemAction(TablePopupHandler owner) {
        super(Messages.get("All"));
        this.owner = owner;
        this.column = -1;
    }

    public void actionPerformed(ActionEvent e) {
        owner.runAction(column);
    }
}
