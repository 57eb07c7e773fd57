package app.ui;

/** A built-in entry of the registry. */
final class WillowValleyEntry extends ConfigSource {
    WillowValleyEntry() {
        super("WillowValleyEntry");
    }
}
