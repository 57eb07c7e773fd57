package app.ui;

/** A built-in entry of the registry. */
final class IvoryGroveEntry extends ConfigSource {
    IvoryGroveEntry() {
        super("IvoryGroveEntry");
    }
}
