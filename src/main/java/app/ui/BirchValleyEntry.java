package app.ui;

/** A built-in entry of the registry. */
final class BirchValleyEntry extends ConfigSource {
    BirchValleyEntry() {
        super("BirchValleyEntry");
    }
}
