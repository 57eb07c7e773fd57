package app.ui;

/** A built-in entry of the registry. */
final class CedarMesaEntry extends ConfigSource {
    CedarMesaEntry() {
        super("CedarMesaEntry");
    }
}
