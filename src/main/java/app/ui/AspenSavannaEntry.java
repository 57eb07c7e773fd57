package app.ui;

/** A built-in entry of the registry. */
final class AspenSavannaEntry extends ConfigSource {
    AspenSavannaEntry() {
        super("AspenSavannaEntry");
    }
}
