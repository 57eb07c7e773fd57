package app.ui;

/** A built-in entry of the registry. */
final class CeruleanSavannaEntry extends ConfigSource {
    CeruleanSavannaEntry() {
        super("CeruleanSavannaEntry");
    }
}
