package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** ColumnTablePanel's table: the popup trigger selects the row under the mouse and opens the popup. */
class TableRowPopupListener extends MouseAdapter {
    final ColumnTablePanel owner;

    TableRowPopupListener(ColumnTablePanel owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        if (!owner.getTable().isRowSelected(owner.getTable().rowAtPoint(e.getPoint()))) {
            owner.selectRowAt(e);
        }
        owner.showPopup(e);
    }
}
