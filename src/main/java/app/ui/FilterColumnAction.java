package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Header menu "sort by <column>": sorts the rows by the column, as a left click on it does. */
class FilterColumnAction implements ActionListener {
    final ColumnTablePanel owner;
    final int column;
    final String name;

    FilterColumnAction(ColumnTablePanel owner, int column, String name) {
        this.owner = owner;
        this.column = column;
        this.name = name;
    }

    public void actionPerformed(ActionEvent e) {
        ColumnTablePanel.getModel(owner).sortAscending(column, ColumnTablePanel.getUseSaved(owner));
        ColumnTablePanel.getModel(owner).fireTableDataChanged();
    }
}
