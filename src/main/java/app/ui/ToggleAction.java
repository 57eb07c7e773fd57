/*
 * Swing action that keeps a controller's toggle state across a refresh, then applies it to the
 * context's options and stores it under the context's name.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction extends AbstractAction {
    final Controller3 owner;

    ToggleAction(Controller3 controller) {
        super();
        this.owner = controller;
    }

    public void actionPerformed(ActionEvent event) {
        // The state is read before refresh and set back after it, so the toggle ends at the value
        // the user clicked.
        boolean state = this.owner.getToggle().isSelected();
        this.owner.refresh();
        this.owner.getToggle().setSelected(state);
        this.owner.getContext().getOptions().applySetting(state, true);
        LicenseManager.writeOptionA(this.owner.getContext().getName(), state);
    }
}
