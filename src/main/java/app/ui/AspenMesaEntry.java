package app.ui;

/** A built-in entry of the registry. */
final class AspenMesaEntry extends ConfigSource {
    AspenMesaEntry() {
        super("AspenMesaEntry");
    }
}
