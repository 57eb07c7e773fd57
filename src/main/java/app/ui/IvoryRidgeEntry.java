package app.ui;

/** A built-in entry of the registry. */
final class IvoryRidgeEntry extends ConfigSource {
    IvoryRidgeEntry() {
        super("IvoryRidgeEntry");
    }
}
