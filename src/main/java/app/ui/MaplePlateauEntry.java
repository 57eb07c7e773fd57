package app.ui;

/** A built-in entry of the registry. */
final class MaplePlateauEntry extends ConfigSource {
    MaplePlateauEntry() {
        super("MaplePlateauEntry");
    }
}
