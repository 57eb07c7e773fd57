package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The selection of the period tabs: shows the chosen tab's period; a tab a demo user may not
 * open is refused and the last one is chosen again.
 */
class TabModelListener implements ChangeListener {
    final TabPanelManager owner;

    TabModelListener(TabPanelManager owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        if (owner.updating) {
            return;
        }
        if (!owner.isCurrentTabAllowed()) {
            int last = TabPanelManager.getLastIndex(owner);
            Guard.INSTANCE.showUnguardedMessage(TabPanelManager.tabsOf(owner));
            if (last >= 0 && last < TabPanelManager.tabsOf(owner).getTabCount()) {
                TabPanelManager.tabsOf(owner).setSelectedIndex(last);
            }
            return;
        }
        TabPanelManager.setLastIndex(owner, TabPanelManager.tabsOf(owner).getSelectedIndex());
        owner.onTabSelected(true);
    }
}
