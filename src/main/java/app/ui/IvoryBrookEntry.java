package app.ui;

/** A built-in entry of the registry. */
final class IvoryBrookEntry extends ConfigSource {
    IvoryBrookEntry() {
        super("IvoryBrookEntry");
    }
}
