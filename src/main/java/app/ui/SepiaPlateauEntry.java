package app.ui;

/** A built-in entry of the registry. */
final class SepiaPlateauEntry extends ConfigSource {
    SepiaPlateauEntry() {
        super("SepiaPlateauEntry");
    }
}
