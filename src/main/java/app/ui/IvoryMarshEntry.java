package app.ui;

/** A built-in entry of the registry. */
final class IvoryMarshEntry extends ConfigSource {
    IvoryMarshEntry() {
        super("IvoryMarshEntry");
    }
}
