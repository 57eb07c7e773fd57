/*
 * Feeds a Swing table with one row per BaseValueSource plus a trailing total row taken from a
 * SummaryRow, formatting each cell through its column's formatter. Columns, rows and the total row
 * are supplied from outside. Because getRowCount always reports one row more than the data list
 * holds, setColumns and setTotalRow need to be called before the table asks for cells. Sorting
 * reorders only the data list, in place, through one shared RowComparator3, so the total row stays
 * last. buildCellGrid turns the same cell values into strings for clipboard copy and file export,
 * and getColumnWidth measures formatted values to size columns.
 */
package app.ui;

import java.awt.FontMetrics;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class RowTableModel extends AbstractTableModel {
    /**
     * Position in this array is the column index passed to each row's getValue.
     */
    private ColumnSpec[] columns;
    private List<BaseValueSource> rows;
    private SummaryRow totalRow;
    /**
     * Starts at -1 and is used only for columns whose formatter is a DecimalFormatter.
     */
    private int decimalPlaces;
    /**
     * Built once and reused, so sort state set by one call carries into the next.
     */
    private RowComparator3 rowSorter;
    /**
     * Index 0 is the suffix added to export file names; indexes 1 and 2 frame the getRow error
     * message.
     */
    private static final String[] strings;
    
    public RowTableModel() {
        rows = new ArrayList<BaseValueSource>();
        decimalPlaces = -1;
        rowSorter = new RowComparator3(this);
    }
    
    public void setDecimalPlaces(final int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
    
    @Override
    public int getColumnCount() {
        return columns.length;
    }
    
    @Override
    public String getColumnName(final int column) {
        return columns[column].subtitle;
    }
    
    @Override
    public int getRowCount() {
        // one extra row for the total row
        return rows.size() + 1;
    }
    
    /**
     * Any index at or past the data size reads from totalRow; with 3 data rows, index 3 is the
     * total row. Values that are already TypedValue are returned unformatted. Other total-row
     * values are formatted and wrapped in a SectionRow so they can be told apart from data cells.
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        boolean containsValue = false;
        Object value;
        if (rowIndex >= rows.size()) {
            // rows past the data rows show the total row
            final boolean mayHaveValue = this.columns[columnIndex] == ColumnDefs.columns[2];
            // The column matched by identity to ColumnDefs.columns[2] shows TypedValue.EMPTY on
            // the total row. Every other column calls totalRow, so it must be set by then.
            value = (mayHaveValue ? TypedValue.EMPTY : this.totalRow.getValue(columnIndex));
            containsValue = true;
        }
        else {
            final BaseValueSource row = this.rows.get(rowIndex);
            value = row.getValue(columnIndex);
        }
        if (value instanceof TypedValue) {
            return value;
        }
        if (!containsValue) {
            return this.formatValue(value, columnIndex);
        }
        final String stringValue = this.formatValue(value, columnIndex).toString();
        return new SectionRow(stringValue);
    }
    
    /**
     * Null becomes an empty string. A DecimalFormatter column casts the value to double, so it
     * must hold a Double, and it formats with decimalPlaces. Other formatters receive the raw
     * object, and a column with no formatter falls back to String.valueOf.
     */
    private Object formatValue(final Object value, final int column) {
        if (value == null) {
            return "";
        }
        boolean containsValue = false;
        if (this.columns[column].format != null) {
            if (this.columns[column].format instanceof DecimalFormatter) {
                containsValue = true;
            }
            return (containsValue ? NumberParsing.formatDecimal((double)value, this.decimalPlaces) : this.columns[column].format.format(value));
        }
        return String.valueOf(value);
    }
    
    public void setColumns(final ColumnSpec[] columns) {
        this.columns = columns;
    }
    
    public void clearRows() {
        this.rows.clear();
    }
    
    public void addRow(final BaseValueSource dataRow) {
        this.rows.add(dataRow);
    }
    
    /**
     * Accepts 0 through size inclusive, where size means the total row: with 2 data rows, index 2
     * returns totalRow and index 3 throws.
     */
    public BaseValueSource getRow(final int rowIndex) {
        if (rowIndex < 0 || rowIndex > this.rows.size()) {
            throw new IllegalArgumentException(RowTableModel.strings[1] + rowIndex + RowTableModel.strings[2] + this.rows.size());
        }
        if (rowIndex == this.rows.size()) {
            return this.totalRow;
        }
        return this.rows.get(rowIndex);
    }
    
    public void setTotalRow(final SummaryRow totalRow) {
        this.totalRow = totalRow;
    }
    
    public ColumnSpec[] getColumns() {
        return this.columns;
    }
    
    /**
     * Takes the widest formatted value among the data rows, measured with fontMetrics[0], and the
     * total row, measured with fontMetrics[1], then adds 10 pixels of padding. Column titles are
     * not measured. With no rows and no total row the result is 10.
     */
    public int getColumnWidth(final int columnIndex, final FontMetrics[] fontMetrics) {
        if (this.columns[columnIndex] == ColumnDefs.columns[2]) {
            return 14;
        }
        int width = 0;
        final Iterator<BaseValueSource> iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            final BaseValueSource row = iterator.next();
            width = Math.max(width, SwingUtilities.computeStringWidth(fontMetrics[0], this.formatValue(row.getValue(columnIndex), columnIndex).toString()));
        }
        if (this.totalRow != null) {
            width = Math.max(width, SwingUtilities.computeStringWidth(fontMetrics[1], this.formatValue(this.totalRow.getValue(columnIndex), columnIndex).toString()));
        }
        return width + 10;
    }
    
    /**
     * Returns early on an empty list, so the sorter's state is left untouched. Otherwise the
     * comparator's state is updated before the stable sort runs.
     */
    public void sortAscending(final int columnIndex, final boolean toggle) {
        if (this.rows.isEmpty()) {
            return;
        }
        this.rowSorter.toggleSort(columnIndex, toggle);
        Collections.sort(this.rows, this.rowSorter);
    }
    
    public void sortDescending(final int columnIndex, final boolean toggle) {
        if (this.rows.isEmpty()) {
            return;
        }
        // Unlike sortAscending, this sets the sort column through setSortColumn rather than
        // toggleSort.
        this.rowSorter.setSortColumn(columnIndex, toggle);
        Collections.sort(this.rows, this.rowSorter);
    }
    
    public void copyTable() {
        Flags2.copyToClipboard(this.buildCellGrid());
    }
    
    /**
     * Each export column width comes from that column's minWidth. The file is written under the
     * install directory with the suffix added. On IOException the trace is printed and
     * Browser.open is skipped.
     */
    public void exportToFile(final String preferredName) {
        final String[][] table = this.buildCellGrid();
        final int[] widthList = new int[this.columns.length];
        for (int i = 0; i < this.columns.length; ++i) {
            widthList[i] = Flags2.measureWidth(this.columns[i].minWidth);
        }
        try {
            final String filePath = AppSettings.getInstallDir() + File.separator + preferredName + RowTableModel.strings[0];
            Flags2.writeExport(preferredName, filePath, table, widthList, true);
            Browser.open(filePath);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Has getRowCount()+1 lines: one title line, the data rows and the total row, so 2 data rows
     * give 4 lines. Cells come from getValueAt, so total-row cells are the strings of their
     * SectionRow wrappers.
     */
    private String[][] buildCellGrid() {
        final String[][] table = new String[this.getRowCount() + 1][this.columns.length];
        // first line holds the column titles
        for (int column = 0; column < this.columns.length; ++column) {
            table[0][column] = this.columns[column].title;
        }
        for (int row = 0; row < this.rows.size() + 1; ++row) {
            for (int column = 0; column < this.columns.length; ++column) {
                table[row + 1][column] = this.getValueAt(row, column).toString();
            }
        }
        return table;
    }
    
    /**
     * Returns null for the total row index, any index past it, and null entries in the list.
     */
    public Context getRowItem(final int rowIndex) {
        if (rowIndex >= this.rows.size() || this.rows.get(rowIndex) == null) { // the totals row has no item
            return null;
        }
        return this.rows.get(rowIndex).getSource();
    }
    
    static {
        // Builds the three strings by XORing each character with 50, 126, 75, 127 or 126, chosen
        // by index mod 5, then interning the result.
        String[] strings2 = new String[3];
        char[] charArray = "".toCharArray();
        final int length = charArray.length;
        for (int index = 0; length > index; ++index) {
            final char c = charArray[index];
            int key = 0;
            switch (index % 5) {
                case 0: {
                    key = 50;
                    break;
                }
                case 1: {
                    key = 126;
                    break;
                }
                case 2: {
                    key = 75;
                    break;
                }
                case 3: {
                    key = 127;
                    break;
                }
                default: {
                    key = 126;
                    break;
                }
            }
            charArray[index] = (char)(c ^ key);
        }
        strings2[0] = new String(charArray).intern();
        final char[] charArray2 = "".toCharArray();
        for (int index = 0; charArray2.length > index; ++index) {
            final char c2 = charArray2[index];
            int key = 0;
            switch (index % 5) {
                case 0: {
                    key = 50;
                    break;
                }
                case 1: {
                    key = 126;
                    break;
                }
                case 2: {
                    key = 75;
                    break;
                }
                case 3: {
                    key = 127;
                    break;
                }
                default: {
                    key = 126;
                    break;
                }
            }
            charArray2[index] = (char)(c2 ^ key);
        }
        strings2[1] = new String(charArray2).intern();
        final char[] charArray3 = "".toCharArray();
        for (int index = 0; charArray3.length > index; ++index) {
            final char c3 = charArray3[index];
            int key = 0;
            switch (index % 5) {
                case 0: {
                    key = 50;
                    break;
                }
                case 1: {
                    key = 126;
                    break;
                }
                case 2: {
                    key = 75;
                    break;
                }
                case 3: {
                    key = 127;
                    break;
                }
                default: {
                    key = 126;
                    break;
                }
            }
            charArray3[index] = (char)(c3 ^ key);
        }
        strings2[2] = new String(charArray3).intern();
        strings = strings2;
    }
}
