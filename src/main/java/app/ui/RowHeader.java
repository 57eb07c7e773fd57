package app.ui;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/** The row numbers beside a table (a scroll pane's row header). */
class RowHeader extends JTable {
    RowHeader(final JTable table) {
        final AbstractTableModel numbers = new AbstractTableModel() {
            public int getRowCount() {
                return table.getRowCount();
            }

            public int getColumnCount() {
                return 1;
            }

            public Object getValueAt(int row, int column) {
                return Integer.valueOf(row + 1);
            }
        };
        setModel(numbers);
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                numbers.fireTableDataChanged();
            }
        });
        setRowHeight(table.getRowHeight());
        setEnabled(false);
        setPreferredScrollableViewportSize(new java.awt.Dimension(40, 0));
    }
}
