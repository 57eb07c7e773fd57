package app.ui;

/** A built-in entry of the registry. */
final class WillowIslandEntry extends ConfigSource {
    WillowIslandEntry() {
        super("WillowIslandEntry");
    }
}
