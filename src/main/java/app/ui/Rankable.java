package app.ui;

/** How much of a date range has been downloaded, from none to full. */
public enum Rankable {
    NONE, PARTIAL, FULL
}
