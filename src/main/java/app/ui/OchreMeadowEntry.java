package app.ui;

/** A built-in entry of the registry. */
final class OchreMeadowEntry extends ConfigSource {
    OchreMeadowEntry() {
        super("OchreMeadowEntry");
    }
}
