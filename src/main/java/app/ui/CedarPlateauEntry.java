package app.ui;

/** A built-in entry of the registry. */
final class CedarPlateauEntry extends ConfigSource {
    CedarPlateauEntry() {
        super("CedarPlateauEntry");
    }
}
