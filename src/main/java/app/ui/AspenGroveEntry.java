package app.ui;

/** A built-in entry of the registry. */
final class AspenGroveEntry extends ConfigSource {
    AspenGroveEntry() {
        super("AspenGroveEntry");
    }
}
