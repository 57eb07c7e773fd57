package app.ui;

/**
 * RowRefresher's choice of the accounts the table lists. By default every account in use is
 * listed; the view options hide the disabled ones, the hidden ones, or those of a group
 * (accounts / other records) whose tally has no data yet. The last makes the list depend on
 * the data (isFiltering).
 */
final class RecordFilter implements NodeFilter {
    private boolean disabledHidden;
    private boolean emptyPrimaryHidden;
    private boolean emptySecondaryHidden;
    private boolean hiddenHidden;
    private boolean inactiveShown;

    RecordFilter(RecordFilter unused) {
    }

    public boolean accepts(Object node) {
        Context c = (Context) node;
        if (disabledHidden && !c.isEnabled()) return false;
        if (hiddenHidden && !c.isVisible()) return false;
        if (!inactiveShown && !c.isActive()) return false;
        boolean emptyHidden = c.isSelected() ? emptyPrimaryHidden : emptySecondaryHidden;
        return !emptyHidden || c.getTally().isPositive(false);
    }

    boolean isFiltering() {
        return emptyPrimaryHidden || emptySecondaryHidden;
    }

    void setEnabled(boolean hideDisabled) {
        disabledHidden = hideDisabled;
    }

    void setFlag(boolean hideEmpty, boolean primary) {
        if (primary) emptyPrimaryHidden = hideEmpty;
        else emptySecondaryHidden = hideEmpty;
    }

    void setOption(boolean hideHidden) {
        hiddenHidden = hideHidden;
    }

    void setVisible(boolean showInactive) {
        inactiveShown = showInactive;
    }
}
