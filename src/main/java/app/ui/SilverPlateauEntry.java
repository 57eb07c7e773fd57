package app.ui;

/** A built-in entry of the registry. */
final class SilverPlateauEntry extends ConfigSource {
    SilverPlateauEntry() {
        super("SilverPlateauEntry");
    }
}
