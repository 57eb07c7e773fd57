package app.ui;

/** A built-in entry of the registry. */
final class CeruleanBrookEntry extends ConfigSource {
    CeruleanBrookEntry() {
        super("CeruleanBrookEntry");
    }
}
