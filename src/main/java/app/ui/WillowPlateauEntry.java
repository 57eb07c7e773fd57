package app.ui;

/** A built-in entry of the registry. */
final class WillowPlateauEntry extends ConfigSource {
    WillowPlateauEntry() {
        super("WillowPlateauEntry");
    }
}
