package app.ui;

/** A built-in entry of the registry. */
final class OchreMesaEntry extends ConfigSource {
    OchreMesaEntry() {
        super("OchreMesaEntry");
    }
}
