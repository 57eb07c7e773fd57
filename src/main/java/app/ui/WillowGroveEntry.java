package app.ui;

/** A built-in entry of the registry. */
final class WillowGroveEntry extends ConfigSource {
    WillowGroveEntry() {
        super("WillowGroveEntry");
    }
}
