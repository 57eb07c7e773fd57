package app.ui;

/** A built-in entry of the registry. */
final class IvoryValleyEntry extends ConfigSource {
    IvoryValleyEntry() {
        super("IvoryValleyEntry");
    }
}
