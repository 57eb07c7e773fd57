/*
 * Swing action that, when fired, asks its owner's endpoint for filters and discards the result.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction2 extends AbstractAction {
    final Controller3 owner;

    RunAction2(Controller3 addrBarInstance) {
        owner = addrBarInstance;
    }
    public void actionPerformed(ActionEvent aEvt) {
        owner.getEndpoint().getFilters();
    }
}
