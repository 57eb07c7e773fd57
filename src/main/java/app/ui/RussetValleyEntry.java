package app.ui;

/** A built-in entry of the registry. */
final class RussetValleyEntry extends ConfigSource {
    RussetValleyEntry() {
        super("RussetValleyEntry");
    }
}
