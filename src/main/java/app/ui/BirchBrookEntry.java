package app.ui;

/** A built-in entry of the registry. */
final class BirchBrookEntry extends ConfigSource {
    BirchBrookEntry() {
        super("BirchBrookEntry");
    }
}
