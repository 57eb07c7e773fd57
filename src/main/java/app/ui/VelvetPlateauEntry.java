package app.ui;

/** A built-in entry of the registry. */
final class VelvetPlateauEntry extends ConfigSource {
    VelvetPlateauEntry() {
        super("VelvetPlateauEntry");
    }
}
