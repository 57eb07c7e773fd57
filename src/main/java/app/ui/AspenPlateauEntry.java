package app.ui;

/** A built-in entry of the registry. */
final class AspenPlateauEntry extends ConfigSource {
    AspenPlateauEntry() {
        super("AspenPlateauEntry");
    }
}
