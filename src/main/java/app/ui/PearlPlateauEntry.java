package app.ui;

/** A built-in entry of the registry. */
final class PearlPlateauEntry extends ConfigSource {
    PearlPlateauEntry() {
        super("PearlPlateauEntry");
    }
}
