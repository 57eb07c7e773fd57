package app.ui;

/** A built-in entry of the registry. */
final class CeruleanTundraEntry extends ConfigSource {
    CeruleanTundraEntry() {
        super("CeruleanTundraEntry");
    }
}
