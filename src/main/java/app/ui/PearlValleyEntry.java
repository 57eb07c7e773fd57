package app.ui;

/** A built-in entry of the registry. */
final class PearlValleyEntry extends ConfigSource {
    PearlValleyEntry() {
        super("PearlValleyEntry");
    }
}
