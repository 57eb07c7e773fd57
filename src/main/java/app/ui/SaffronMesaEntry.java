package app.ui;

/** A built-in entry of the registry. */
final class SaffronMesaEntry extends ConfigSource {
    SaffronMesaEntry() {
        super("SaffronMesaEntry");
    }
}
