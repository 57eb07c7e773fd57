package app.ui;

/** A built-in entry of the registry. */
final class MaroonPlateauEntry extends ConfigSource {
    MaroonPlateauEntry() {
        super("MaroonPlateauEntry");
    }
}
