package app.ui;

/** A built-in entry of the registry. */
final class CeruleanSummitEntry extends ConfigSource {
    CeruleanSummitEntry() {
        super("CeruleanSummitEntry");
    }
}
