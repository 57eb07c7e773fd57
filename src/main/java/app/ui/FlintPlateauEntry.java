package app.ui;

/** A built-in entry of the registry. */
final class FlintPlateauEntry extends ConfigSource {
    FlintPlateauEntry() {
        super("FlintPlateauEntry");
    }
}
