package app.ui;

/** A built-in entry of the registry. */
final class MapleMeadowEntry extends ConfigSource {
    MapleMeadowEntry() {
        super("MapleMeadowEntry");
    }
}
