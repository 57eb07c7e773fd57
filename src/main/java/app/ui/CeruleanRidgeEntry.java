package app.ui;

/** A built-in entry of the registry. */
final class CeruleanRidgeEntry extends ConfigSource {
    CeruleanRidgeEntry() {
        super("CeruleanRidgeEntry");
    }
}
