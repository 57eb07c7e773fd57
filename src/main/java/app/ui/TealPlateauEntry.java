package app.ui;

/** A built-in entry of the registry. */
final class TealPlateauEntry extends ConfigSource {
    TealPlateauEntry() {
        super("TealPlateauEntry");
    }
}
