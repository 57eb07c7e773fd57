package app.ui;

/** A built-in entry of the registry. */
final class WillowForestEntry extends ConfigSource {
    WillowForestEntry() {
        super("WillowForestEntry");
    }
}
