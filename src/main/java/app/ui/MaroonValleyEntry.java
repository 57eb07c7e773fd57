package app.ui;

/** A built-in entry of the registry. */
final class MaroonValleyEntry extends ConfigSource {
    MaroonValleyEntry() {
        super("MaroonValleyEntry");
    }
}
