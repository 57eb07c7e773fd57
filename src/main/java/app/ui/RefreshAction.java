/*
 * Swing action bound to a Controller3 that refreshes the controller's panel each time the action
 * fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {
    final Controller3 owner;

    RefreshAction(Controller3 controller) {
        this.owner = controller;
    }

    public void actionPerformed(ActionEvent event) {
        owner.getPanel().refresh();
    }
}
