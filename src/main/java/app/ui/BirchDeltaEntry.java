package app.ui;

/** A built-in entry of the registry. */
final class BirchDeltaEntry extends ConfigSource {
    BirchDeltaEntry() {
        super("BirchDeltaEntry");
    }
}
