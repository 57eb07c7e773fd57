package app.ui;

/** A built-in entry of the registry. */
final class BirchPlateauEntry extends ConfigSource {
    BirchPlateauEntry() {
        super("BirchPlateauEntry");
    }
}
