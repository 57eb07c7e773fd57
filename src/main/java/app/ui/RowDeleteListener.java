/*
 * Deletes the selected table row by unlinking and removing its record from the dialog's model,
 * refreshing the table, selecting the new last row and then notifying the controller.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowDeleteListener implements ActionListener {

    final DialogController owner;

    RowDeleteListener(DialogController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        int row = DialogController.table(owner).getSelectedRow();
        // A selected row of -1 means nothing is selected, so nothing is removed.
        if(row == -1) return;

        Row record = (Row) DialogController.model(owner).getValueAt(row, 0);
        DialogController.model(owner).unlink(record);
        DialogController.model(owner).removeRow(record);
        DialogController.model(owner).fireTableDataChanged();

        // When the table is now empty this gives -1, and no selection is set.
        row = DialogController.model(owner).getRowCount() - 1;
        if (row != -1) DialogController.table(owner).setRowSelectionInterval(row, row);

        DialogController.afterDelete(owner);
    }
}
