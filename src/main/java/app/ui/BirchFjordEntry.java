package app.ui;

/** A built-in entry of the registry. */
final class BirchFjordEntry extends ConfigSource {
    BirchFjordEntry() {
        super("BirchFjordEntry");
    }
}
