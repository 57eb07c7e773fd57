package app.ui;

/** A built-in entry of the registry. */
final class CeruleanCanyonEntry extends ConfigSource {
    CeruleanCanyonEntry() {
        super("CeruleanCanyonEntry");
    }
}
