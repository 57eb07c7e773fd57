package app.ui;

/** A built-in entry of the registry. */
final class RussetRidgeEntry extends ConfigSource {
    RussetRidgeEntry() {
        super("RussetRidgeEntry");
    }
}
