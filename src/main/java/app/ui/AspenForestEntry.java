package app.ui;

/** A built-in entry of the registry. */
final class AspenForestEntry extends ConfigSource {
    AspenForestEntry() {
        super("AspenForestEntry");
    }
}
