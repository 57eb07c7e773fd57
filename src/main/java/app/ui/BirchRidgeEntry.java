package app.ui;

/** A built-in entry of the registry. */
final class BirchRidgeEntry extends ConfigSource {
    BirchRidgeEntry() {
        super("BirchRidgeEntry");
    }
}
