package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on a category of SelectionPanel ticks or unticks it. */
class SelectionMouseHandler extends MouseAdapter {
    final SelectionPanel owner;

    SelectionMouseHandler(SelectionPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        owner.toggleItem(SelectionPanel.getList(owner).locationToIndex(e.getPoint()));
    }
}
