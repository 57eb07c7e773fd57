package app.ui;

/** A built-in entry of the registry. */
final class AspenOrchardEntry extends ConfigSource {
    AspenOrchardEntry() {
        super("AspenOrchardEntry");
    }
}
