package app.ui;

/** A built-in entry of the registry. */
final class OpalPlateauEntry extends ConfigSource {
    OpalPlateauEntry() {
        super("OpalPlateauEntry");
    }
}
