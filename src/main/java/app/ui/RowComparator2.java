/*
 * Orders two rows of a ColumnModel by its sort keys in turn, with the first column that differs
 * deciding. Each key is an IntRange whose start is the column and whose end of -1 reverses the
 * order. Nulls compare lower than other values before any reversal.
 */
package app.ui;

import java.util.Iterator;

class RowComparator2 implements Comparable {
    private int rowIndex;
    final ColumnModel table;

    public RowComparator2(ColumnModel table, int row) {
        this.table = table;
        this.rowIndex = row;
    }

    public int compareTo(Object otherObj) {
        boolean g = NumberParsing.lenient;
        int selfRow = this.rowIndex;
        // otherObj must be a RowComparator2, or the cast throws ClassCastException.
        int otherRow = ((RowComparator2) otherObj).rowIndex;

        Iterator it = ColumnModel.sortKeys(table).iterator();
        boolean loop = !g;
        while (true) {
            if (loop && !it.hasNext()) {
                // Returns 0 only when every sort key compares equal, which includes the case of no
                // keys.
                return 0;
            }
            loop = true;

            IntRange range = (IntRange) it.next();
            int col = IntRange.getStart(range);
            Object a = table.model.getValueAt(selfRow, col);
            Object b = table.model.getValueAt(otherRow, col);

            while (true) {
                int cmp;
                // null values sort before non-null ones
                if (!g && a == null) {
                    cmp = b == null ? 0 : -1;
                } else if (!g && b == null) {
                    cmp = 1;
                } else {
                    // Non-null values use the column's own comparator.
                    cmp = table.getComparator(col).compare(a, b);
                }
                if (cmp == 0) {
                    break;
                }
                int order = IntRange.getEnd(range);
                if (!g) {
                    // Example: cmp 1 with end -1 returns -1, so a descending key puts the larger
                    // value first.
                    return order == -1 ? -cmp : cmp;
                }
            }
        }
    }

    /**
     * Static accessor for the wrapped model row index.
     */
    static int getRowIndex(RowComparator2 rc) {
        return rc.rowIndex;
    }
}
