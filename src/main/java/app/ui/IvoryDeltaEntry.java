package app.ui;

/** A built-in entry of the registry. */
final class IvoryDeltaEntry extends ConfigSource {
    IvoryDeltaEntry() {
        super("IvoryDeltaEntry");
    }
}
