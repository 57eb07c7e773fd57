/*
 * Turns mouse clicks on a table header into sorting through the owning panel's model. It opens the
 * header menu for any button other than the primary one, and also whenever Flags2.active is set.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickSelectListener extends MouseAdapter {
  final ColumnTablePanel owner;

  ClickSelectListener(ColumnTablePanel owner) {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    boolean b = Flags2.active;
    int convert = e.getButton();
    if(b) {
      ColumnTablePanel.getModel(owner).sortAscending(convert, ColumnTablePanel.getUseSaved(owner));
      owner.showHeaderMenu(e);
      return;
    }
    if(convert != 1) {
      owner.showHeaderMenu(e);
    } else {
      // Maps the clicked view column to its model index, so the sort follows the data column even
      // if columns were reordered.
      convert = ColumnTablePanel.getTableOf(owner).convertColumnIndexToModel(ColumnTablePanel.getTableOf(owner).columnAtPoint(e.getPoint()));
      ColumnTablePanel.getModel(owner).sortAscending(convert, ColumnTablePanel.getUseSaved(owner));
    }
  }
}
