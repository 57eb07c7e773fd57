package app.ui;

/** A built-in entry of the registry. */
final class CeruleanCoveEntry extends ConfigSource {
    CeruleanCoveEntry() {
        super("CeruleanCoveEntry");
    }
}
