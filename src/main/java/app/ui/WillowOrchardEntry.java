package app.ui;

/** A built-in entry of the registry. */
final class WillowOrchardEntry extends ConfigSource {
    WillowOrchardEntry() {
        super("WillowOrchardEntry");
    }
}
