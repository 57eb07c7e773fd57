/*
 * Runs the owner's execute method when the action fires, but only if
 * Guard.INSTANCE.allowOperation(true) permits it.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class GuardedAction extends AbstractAction {
    final Controller3 owner;

    GuardedAction(Controller3 owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (Guard.INSTANCE.allowOperation(true)) {
            owner.execute();
        }
    }
}
