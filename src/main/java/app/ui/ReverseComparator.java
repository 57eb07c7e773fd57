package app.ui;

import java.util.Comparator;

/**
 * Orders accounts (Context) by a main-table column, ascending or descending: by the numbers
 * behind the column (CellFormatter.sortKey), by the lower-case name for the name column (3)
 * and by the set order for the row-number column (1).
 */
public class ReverseComparator implements Comparator {
    private final int column;
    private final boolean ascending;

    public ReverseComparator(int column) {
        this(column, true);
    }

    public ReverseComparator(int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public int compare(Object a, Object b) {
        int c = key((Context) a).compareTo(key((Context) b));
        return ascending ? c : -c;
    }

    private Comparable key(Context c) {
        return column == 1 ? Integer.valueOf(c.getOrder()) : CellFormatter.sortKey(c.getTally(), column);
    }
}
