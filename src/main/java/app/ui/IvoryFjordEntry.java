package app.ui;

/** A built-in entry of the registry. */
final class IvoryFjordEntry extends ConfigSource {
    IvoryFjordEntry() {
        super("IvoryFjordEntry");
    }
}
