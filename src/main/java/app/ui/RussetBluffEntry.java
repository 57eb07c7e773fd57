package app.ui;

/** A built-in entry of the registry. */
final class RussetBluffEntry extends ConfigSource {
    RussetBluffEntry() {
        super("RussetBluffEntry");
    }
}
