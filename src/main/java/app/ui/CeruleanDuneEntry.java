package app.ui;

/** A built-in entry of the registry. */
final class CeruleanDuneEntry extends ConfigSource {
    CeruleanDuneEntry() {
        super("CeruleanDuneEntry");
    }
}
