package app.ui;

/** A built-in entry of the registry. */
final class WillowGlacierEntry extends ConfigSource {
    WillowGlacierEntry() {
        super("WillowGlacierEntry");
    }
}
