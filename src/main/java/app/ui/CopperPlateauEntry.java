package app.ui;

/** A built-in entry of the registry. */
final class CopperPlateauEntry extends ConfigSource {
    CopperPlateauEntry() {
        super("CopperPlateauEntry");
    }
}
