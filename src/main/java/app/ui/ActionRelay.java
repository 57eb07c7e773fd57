/*
 * Relays a Swing or AWT action event to the static handler of the owning Owner2 instance.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener {
    final Owner2 owner;

    ActionRelay(Owner2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Owner2.handleAction(owner);
    }
}
