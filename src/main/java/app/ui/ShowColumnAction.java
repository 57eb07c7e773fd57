package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableColumnModel;

/** Header menu: takes the column (identified by its title) out of the view. */
class ShowColumnAction implements ActionListener {
    final ColumnTablePanel owner;
    final String name;

    ShowColumnAction(ColumnTablePanel owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public void actionPerformed(ActionEvent e) {
        TableColumnModel columns = ColumnTablePanel.getTableOf(owner).getColumnModel();
        if (columns.getColumnCount() > 1) {
            columns.removeColumn(columns.getColumn(columns.getColumnIndex(name)));
        }
    }
}
