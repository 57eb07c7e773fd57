package app.ui;

/** A built-in entry of the registry. */
final class CeruleanBasinEntry extends ConfigSource {
    CeruleanBasinEntry() {
        super("CeruleanBasinEntry");
    }
}
