package app.ui;

/** A built-in entry of the registry. */
final class ScarletPlateauEntry extends ConfigSource {
    ScarletPlateauEntry() {
        super("ScarletPlateauEntry");
    }
}
