package app.ui;

/** A built-in entry of the registry. */
final class IvoryBasinEntry extends ConfigSource {
    IvoryBasinEntry() {
        super("IvoryBasinEntry");
    }
}
