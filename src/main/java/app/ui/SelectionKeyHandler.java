package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Space ticks or unticks the selected category of SelectionPanel. */
class SelectionKeyHandler extends KeyAdapter {
    final SelectionPanel owner;

    SelectionKeyHandler(SelectionPanel owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            owner.toggleItem(SelectionPanel.getList(owner).getSelectedIndex());
        }
    }
}
