package app.ui;

/** A built-in entry of the registry. */
final class LilacPlateauEntry extends ConfigSource {
    LilacPlateauEntry() {
        super("LilacPlateauEntry");
    }
}
