package app.ui;

/** A built-in entry of the registry. */
final class WillowCoveEntry extends ConfigSource {
    WillowCoveEntry() {
        super("WillowCoveEntry");
    }
}
