/*
 * Swing action that, each time it fires, opens a new ViewWindow on whatever view the owning
 * Controller3 returns at that moment.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenViewAction extends AbstractAction
{

    OpenViewAction(Controller3 controller)
    {
        super();
        owner = controller;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        new ViewWindow(owner.getView());
    }

    final Controller3 owner;
}
