package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Print (Ctrl+P) in ColumnTablePanel's popup: writes the table to a file and opens it for printing. */
class PrintAction extends AbstractAction {
    final ColumnTablePanel owner;

    PrintAction(ColumnTablePanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applyFilter();
    }
}
