package app.ui;

/** A built-in entry of the registry. */
final class CeruleanOrchardEntry extends ConfigSource {
    CeruleanOrchardEntry() {
        super("CeruleanOrchardEntry");
    }
}
