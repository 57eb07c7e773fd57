package app.ui;

/** A built-in entry of the registry. */
final class CeruleanGroveEntry extends ConfigSource {
    CeruleanGroveEntry() {
        super("CeruleanGroveEntry");
    }
}
