package app.ui;

/** A built-in entry of the registry. */
final class MarbleRidgeEntry extends ConfigSource {
    MarbleRidgeEntry() {
        super("MarbleRidgeEntry");
    }
}
