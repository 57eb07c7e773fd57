package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnRemovalListener implements ActionListener {
  final Flags2 owner;
  private final String columnName;

  ColumnRemovalListener(Flags2 owner, String columnName) {
    this.owner = owner;
    this.columnName = columnName;
  }

  public void actionPerformed(ActionEvent event) {
    owner.getTable().getColumnModel().removeColumn(owner.getTable().getColumnModel().getColumn(
                                                    owner.getTable().getColumnModel()
                                                        .getColumnIndex(columnName)));
    owner.getModel().refresh();
    owner.setDirty(false);
  }
}
