package app.ui;

/** A row of a portfolio table: the value of each column. */
public interface ValueSource {
    Object getValue(int index);
}
