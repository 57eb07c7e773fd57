package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** The year selector of the period tabs: a newly chosen entry rebuilds the tabs. */
class ComboChangeListener implements ItemListener {
    final TabPanelManager owner;

    ComboChangeListener(TabPanelManager owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        owner.selectTab(e.getStateChange() == ItemEvent.SELECTED);
    }
}
