package app.ui;

/** A built-in entry of the registry. */
final class RussetDeltaEntry extends ConfigSource {
    RussetDeltaEntry() {
        super("RussetDeltaEntry");
    }
}
