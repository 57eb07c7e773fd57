package app.ui;

/** A built-in entry of the registry. */
final class UmberMesaEntry extends ConfigSource {
    UmberMesaEntry() {
        super("UmberMesaEntry");
    }
}
