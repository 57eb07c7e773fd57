package app.ui;

/** A built-in entry of the registry. */
final class WillowSavannaEntry extends ConfigSource {
    WillowSavannaEntry() {
        super("WillowSavannaEntry");
    }
}
