package app.ui;

/** A built-in entry of the registry. */
final class OpalMesaEntry extends ConfigSource {
    OpalMesaEntry() {
        super("OpalMesaEntry");
    }
}
