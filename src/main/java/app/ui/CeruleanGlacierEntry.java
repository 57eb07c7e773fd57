package app.ui;

/** A built-in entry of the registry. */
final class CeruleanGlacierEntry extends ConfigSource {
    CeruleanGlacierEntry() {
        super("CeruleanGlacierEntry");
    }
}
