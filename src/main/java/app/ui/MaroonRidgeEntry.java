package app.ui;

/** A built-in entry of the registry. */
final class MaroonRidgeEntry extends ConfigSource {
    MaroonRidgeEntry() {
        super("MaroonRidgeEntry");
    }
}
