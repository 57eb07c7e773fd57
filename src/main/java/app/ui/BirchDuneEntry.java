package app.ui;

/** A built-in entry of the registry. */
final class BirchDuneEntry extends ConfigSource {
    BirchDuneEntry() {
        super("BirchDuneEntry");
    }
}
