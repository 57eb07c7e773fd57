/*
 * Removes a named column from the owner window's table when an action fires, then has the owner
 * refresh and clears its dirty flag.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnRemovalListener implements ActionListener {
  final MainWindow owner;
  private final String columnName;

  ColumnRemovalListener(MainWindow owner, String columnName) {
    this.owner = owner;
    this.columnName = columnName;
  }

  public void actionPerformed(ActionEvent event) {
    // The column index is looked up by name on each click rather than stored, so it stays correct
    // after other columns move or are removed.
    owner.getTable().getColumnModel().removeColumn(owner.getTable().getColumnModel().getColumn(
                                                    owner.getTable().getColumnModel()
                                                        .getColumnIndex(columnName)));
    owner.refresh();
    owner.setDirty(false);
  }
}
