package app.ui;

/** A built-in entry of the registry. */
final class CeruleanMarshEntry extends ConfigSource {
    CeruleanMarshEntry() {
        super("CeruleanMarshEntry");
    }
}
