package app.ui;

/** A built-in entry of the registry. */
final class IvoryIslandEntry extends ConfigSource {
    IvoryIslandEntry() {
        super("IvoryIslandEntry");
    }
}
