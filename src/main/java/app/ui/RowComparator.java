package app.ui;

import java.util.Comparator;

/** PortfolioDialog: orders the accounts of a group by their label. */
class RowComparator implements Comparator<Object> {
    final PortfolioDialog owner;

    RowComparator(PortfolioDialog owner) {
        this.owner = owner;
    }

    public int compare(Object a, Object b) {
        return ((Context) a).getLabel().compareToIgnoreCase(((Context) b).getLabel());
    }
}
