package app.ui;

/** A built-in entry of the registry. */
final class BirchBasinEntry extends ConfigSource {
    BirchBasinEntry() {
        super("BirchBasinEntry");
    }
}
