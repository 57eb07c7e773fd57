package app.ui;

/** A built-in entry of the registry. */
final class CeruleanFjordEntry extends ConfigSource {
    CeruleanFjordEntry() {
        super("CeruleanFjordEntry");
    }
}
