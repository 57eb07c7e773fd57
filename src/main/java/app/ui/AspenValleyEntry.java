package app.ui;

/** A built-in entry of the registry. */
final class AspenValleyEntry extends ConfigSource {
    AspenValleyEntry() {
        super("AspenValleyEntry");
    }
}
