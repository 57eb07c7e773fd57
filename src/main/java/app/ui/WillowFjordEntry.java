package app.ui;

/** A built-in entry of the registry. */
final class WillowFjordEntry extends ConfigSource {
    WillowFjordEntry() {
        super("WillowFjordEntry");
    }
}
