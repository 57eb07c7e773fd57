package app.ui;

/** A built-in entry of the registry. */
final class WillowReefEntry extends ConfigSource {
    WillowReefEntry() {
        super("WillowReefEntry");
    }
}
