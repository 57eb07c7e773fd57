package app.ui;

/** A built-in entry of the registry. */
final class CeruleanValleyEntry extends ConfigSource {
    CeruleanValleyEntry() {
        super("CeruleanValleyEntry");
    }
}
