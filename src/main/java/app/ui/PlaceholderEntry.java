package app.ui;

/** A sample row of the other records' group, shown while there is no account yet. */
final class PlaceholderEntry extends Context {
    PlaceholderEntry(String name) {
        super(name);
    }
}
