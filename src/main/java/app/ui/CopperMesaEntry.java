package app.ui;

/** A built-in entry of the registry. */
final class CopperMesaEntry extends ConfigSource {
    CopperMesaEntry() {
        super("CopperMesaEntry");
    }
}
