package app.ui;

/** A built-in entry of the registry. */
final class WillowBasinEntry extends ConfigSource {
    WillowBasinEntry() {
        super("WillowBasinEntry");
    }
}
