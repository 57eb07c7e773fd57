package app.ui;

/** A built-in entry of the registry. */
final class RussetForestEntry extends ConfigSource {
    RussetForestEntry() {
        super("RussetForestEntry");
    }
}
