package app.ui;

/** A built-in entry of the registry. */
final class WillowBluffEntry extends ConfigSource {
    WillowBluffEntry() {
        super("WillowBluffEntry");
    }
}
