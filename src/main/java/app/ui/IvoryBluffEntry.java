package app.ui;

/** A built-in entry of the registry. */
final class IvoryBluffEntry extends ConfigSource {
    IvoryBluffEntry() {
        super("IvoryBluffEntry");
    }
}
