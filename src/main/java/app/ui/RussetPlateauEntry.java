package app.ui;

/** A built-in entry of the registry. */
final class RussetPlateauEntry extends ConfigSource {
    RussetPlateauEntry() {
        super("RussetPlateauEntry");
    }
}
