package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * The setup table's model: rows kept in a DefaultTableModel, shown sorted by the column whose
 * header was clicked last (a second click reverses it).
 */
class ColumnModel extends AbstractTableModel implements TableModelListener {
    final DefaultTableModel model;
    private final List<IntRange> keys = new ArrayList<IntRange>();
    private RowComparator2[] view;

    ColumnModel(String[] columns) {
        model = new DefaultTableModel(columns, 0);
        model.addTableModelListener(this);
    }

    static List<IntRange> sortKeys(ColumnModel m) {
        return m.keys;
    }

    /** Strings compare ignoring case; other values by their text. */
    Comparator<Object> getComparator(int column) {
        return new Comparator<Object>() {
            public int compare(Object a, Object b) {
                return a.toString().compareToIgnoreCase(b.toString());
            }
        };
    }

    public void tableChanged(TableModelEvent e) {
        view = null;
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
    }

    private int toModel(int row) {
        if (keys.isEmpty()) {
            return row;
        }
        if (view == null) {
            view = new RowComparator2[model.getRowCount()];
            for (int i = 0; i < view.length; i++) {
                view[i] = new RowComparator2(this, i);
            }
            Arrays.sort(view);
        }
        return RowComparator2.getRowIndex(view[row]);
    }

    void sortBy(int column) {
        int direction = 1;
        if (!keys.isEmpty() && IntRange.getStart(keys.get(0)) == column) {
            direction = -IntRange.getEnd(keys.get(0));
        }
        keys.clear();
        keys.add(new IntRange(column, direction));
        view = null;
        fireTableDataChanged();
    }

    /** Sorts on a click on a header of the table. */
    void attach(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
                if (column >= 0 && column != 3) {
                    sortBy(column);
                }
            }
        });
    }

    public void addRow(Object[] row) {
        model.addRow(row);
    }

    public void removeRow(int row) {
        model.removeRow(toModel(row));
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(toModel(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, toModel(row), column);
    }

    /** The provider (2) can be picked anew and the button (3) pressed. */
    public boolean isCellEditable(int row, int column) {
        return column == 2 || column == 3;
    }
}
