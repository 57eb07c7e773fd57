package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Copy (Ctrl+C) in ColumnTablePanel's popup: the whole table goes to the clipboard. */
class ButtonAction extends AbstractAction {
    final ColumnTablePanel owner;

    ButtonAction(ColumnTablePanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.reload();
    }
}
