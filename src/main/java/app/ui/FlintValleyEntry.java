package app.ui;

/** A built-in entry of the registry. */
final class FlintValleyEntry extends ConfigSource {
    FlintValleyEntry() {
        super("FlintValleyEntry");
    }
}
