package app.ui;

/** A built-in entry of the registry. */
final class CeruleanForestEntry extends ConfigSource {
    CeruleanForestEntry() {
        super("CeruleanForestEntry");
    }
}
