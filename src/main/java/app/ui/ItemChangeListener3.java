/*
 * Forwards every item state change, selection or deselection, to the owning panel so it rebuilds
 * its search text.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener3 implements ItemListener {

    final ItemSelectionPanel owner;

    ItemChangeListener3(ItemSelectionPanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        owner.updateSearchText();
    }
}
