package app.ui;

/** A built-in entry of the registry. */
final class CeruleanMeadowEntry extends ConfigSource {
    CeruleanMeadowEntry() {
        super("CeruleanMeadowEntry");
    }
}
