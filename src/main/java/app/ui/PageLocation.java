package app.ui;

/**
 * A period the main window shows: its range and title, and the view's two switches that go with
 * it (groups expanded; a blank row before each totals row).
 */
public class PageLocation implements OptionValue {
    private DateRange range;
    private String title;
    private boolean selected;
    private boolean spaced;

    public PageLocation(DateRange range, String title) {
        this.range = range;
        this.title = title;
    }

    public DateRange getRange() {
        return range;
    }

    public String getLabel() {
        return title;
    }

    /** Moves to another period, keeping the switches. */
    public void moveTo(OptionValue page) {
        range = new DateRange(page.getRange());
        title = page.getTitle();
    }

    public boolean isSelected() {
        return selected;
    }

    /** Expands or folds the groups. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        apply();
    }

    public boolean isSpaced() {
        return spaced;
    }

    /** Sets the blank row before each totals row; with now, the table shows it at once. */
    public void applySetting(boolean spaced, boolean now) {
        this.spaced = spaced;
        if (now) {
            apply();
        }
    }

    private void apply() {
        if (MainWindow.getInstance() != null && MainWindow.getInstance().getOptions() == this) {
            MainWindow.getInstance().applyOptions();
        }
    }

    public String toString() {
        return title;
    }
}
