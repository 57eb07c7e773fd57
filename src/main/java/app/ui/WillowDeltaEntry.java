package app.ui;

/** A built-in entry of the registry. */
final class WillowDeltaEntry extends ConfigSource {
    WillowDeltaEntry() {
        super("WillowDeltaEntry");
    }
}
