package app.ui;

/** A built-in entry of the registry. */
final class CeruleanPlateauEntry extends ConfigSource {
    CeruleanPlateauEntry() {
        super("CeruleanPlateauEntry");
    }
}
