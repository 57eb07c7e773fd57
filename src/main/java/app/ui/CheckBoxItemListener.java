/*
 * Refreshes the owning Controller2 through its static refresh whenever an item's selection state
 * changes.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckBoxItemListener implements ItemListener {

    final Controller2 owner;

    CheckBoxItemListener(Controller2 controller2) {
        owner = controller2;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        Controller2.refresh(owner);
    }
}
