package app.ui;

/** A built-in entry of the registry. */
final class TopazPlateauEntry extends ConfigSource {
    TopazPlateauEntry() {
        super("TopazPlateauEntry");
    }
}
