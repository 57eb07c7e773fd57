package app.ui;

/** A built-in entry of the registry. */
final class MapleMesaEntry extends ConfigSource {
    MapleMesaEntry() {
        super("MapleMesaEntry");
    }
}
