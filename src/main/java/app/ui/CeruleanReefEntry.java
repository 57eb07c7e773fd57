package app.ui;

/** A built-in entry of the registry. */
final class CeruleanReefEntry extends ConfigSource {
    CeruleanReefEntry() {
        super("CeruleanReefEntry");
    }
}
