package app.ui;

/** A built-in entry of the registry. */
final class SaffronPlateauEntry extends ConfigSource {
    SaffronPlateauEntry() {
        super("SaffronPlateauEntry");
    }
}
