/*
 * Mouse-motion listener for a table in MainWindow that swaps the cursor as the pointer crosses
 * into or out of one model column.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

class TableCursorListener extends MouseMotionAdapter {
   final MainWindow owner;

   TableCursorListener(MainWindow owner) {
      this.owner = owner;
   }

   @Override
   public void mouseMoved(MouseEvent event) {
      // The cast requires the listener to be attached only to a JTable.
      JTable table = (JTable) event.getSource();
      int column = table.columnAtPoint(event.getPoint());
      // Hand cursor over model column 3, default cursor elsewhere
      if (table.convertColumnIndexToModel(column) == 3) {
         table.setCursor(new Cursor(12));
         return;
      }
      table.setCursor(new Cursor(0));
   }
}
