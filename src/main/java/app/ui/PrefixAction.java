package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Portfolio popup "open": opens the account under the mouse. */
class PrefixAction extends AbstractAction {
    final TablePopupHandler owner;

    PrefixAction(TablePopupHandler owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.openItem();
    }
}
