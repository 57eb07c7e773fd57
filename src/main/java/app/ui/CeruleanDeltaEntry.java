package app.ui;

/** A built-in entry of the registry. */
final class CeruleanDeltaEntry extends ConfigSource {
    CeruleanDeltaEntry() {
        super("CeruleanDeltaEntry");
    }
}
