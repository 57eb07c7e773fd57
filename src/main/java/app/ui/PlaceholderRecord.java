package app.ui;

/** A sample account row the table shows while there is no account yet. */
final class PlaceholderRecord extends Context {
    PlaceholderRecord(String name) {
        super(name);
    }
}
