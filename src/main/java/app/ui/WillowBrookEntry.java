package app.ui;

/** A built-in entry of the registry. */
final class WillowBrookEntry extends ConfigSource {
    WillowBrookEntry() {
        super("WillowBrookEntry");
    }
}
