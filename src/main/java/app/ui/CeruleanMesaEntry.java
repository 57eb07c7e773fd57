package app.ui;

/** A built-in entry of the registry. */
final class CeruleanMesaEntry extends ConfigSource {
    CeruleanMesaEntry() {
        super("CeruleanMesaEntry");
    }
}
