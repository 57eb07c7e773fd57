/*
 * Shows a hand cursor while the pointer is over model column 0 of the JTable that fired the event,
 * and the default cursor elsewhere.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

class TableCursorHandler extends MouseMotionAdapter {

    final TablePopupHandler owner;

    TableCursorHandler(final TablePopupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void mouseMoved(final MouseEvent event) {
        boolean b = Flags2.skipChecks;
        final JTable table = (JTable) event.getSource();
        // The model index keeps the hand on the same column after columns are reordered. Outside
        // any column the index is -1, which gets the default cursor.
        final int index = table.convertColumnIndexToModel(table.columnAtPoint(event.getPoint()));
        if (!b && index == 0) {
            table.setCursor(new Cursor(12));
            if (!b) {
                return;
            }
        }
        table.setCursor(new Cursor(0));
    }
}
