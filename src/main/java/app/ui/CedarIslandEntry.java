package app.ui;

/** A built-in entry of the registry. */
final class CedarIslandEntry extends ConfigSource {
    CedarIslandEntry() {
        super("CedarIslandEntry");
    }
}
