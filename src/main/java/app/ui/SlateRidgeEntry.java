package app.ui;

/** A built-in entry of the registry. */
final class SlateRidgeEntry extends ConfigSource {
    SlateRidgeEntry() {
        super("SlateRidgeEntry");
    }
}
