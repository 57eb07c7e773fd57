package app.ui;

/** A period the table can show (a tab or page): its date range and its name. */
public interface OptionValue {
    DateRange getRange();

    String getLabel();

    default String getTitle() {
        return getLabel();
    }
}
