package app.ui;

/** A built-in entry of the registry. */
final class PearlBluffEntry extends ConfigSource {
    PearlBluffEntry() {
        super("PearlBluffEntry");
    }
}
