package app.ui;

/** A built-in entry of the registry. */
final class BirchGroveEntry extends ConfigSource {
    BirchGroveEntry() {
        super("BirchGroveEntry");
    }
}
