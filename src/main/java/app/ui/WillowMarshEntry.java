package app.ui;

/** A built-in entry of the registry. */
final class WillowMarshEntry extends ConfigSource {
    WillowMarshEntry() {
        super("WillowMarshEntry");
    }
}
