package app.ui;

/** A built-in entry of the registry. */
final class MapleBrookEntry extends ConfigSource {
    MapleBrookEntry() {
        super("MapleBrookEntry");
    }
}
