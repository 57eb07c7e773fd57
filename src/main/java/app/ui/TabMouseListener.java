package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the tab already chosen shows its period again (after a day change, today's). */
class TabMouseListener extends MouseAdapter {
    final TabPanelManager owner;

    TabMouseListener(TabPanelManager owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        int index = TabPanelManager.tabsOf(owner).indexAtLocation(e.getX(), e.getY());
        if (index != -1 && index == TabPanelManager.getLastIndex(owner)) {
            owner.onTabSelected(true);
        }
    }
}
