package app.ui;

/** A built-in entry of the registry. */
final class AspenIslandEntry extends ConfigSource {
    AspenIslandEntry() {
        super("AspenIslandEntry");
    }
}
