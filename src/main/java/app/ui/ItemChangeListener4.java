/*
 * Refreshes the owning controller on every item state change, without looking at the event.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener4 implements ItemListener {

    final Controller2 owner;

    ItemChangeListener4(Controller2 owner) {
        this.owner = owner;
    }

    public void itemStateChanged(final ItemEvent ie) {
        owner.refresh();
    }

}
