package app.ui;

/** A built-in entry of the registry. */
final class CeruleanPrairieEntry extends ConfigSource {
    CeruleanPrairieEntry() {
        super("CeruleanPrairieEntry");
    }
}
