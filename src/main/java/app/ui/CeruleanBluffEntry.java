package app.ui;

/** A built-in entry of the registry. */
final class CeruleanBluffEntry extends ConfigSource {
    CeruleanBluffEntry() {
        super("CeruleanBluffEntry");
    }
}
