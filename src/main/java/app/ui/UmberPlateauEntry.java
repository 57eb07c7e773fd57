package app.ui;

/** A built-in entry of the registry. */
final class UmberPlateauEntry extends ConfigSource {
    UmberPlateauEntry() {
        super("UmberPlateauEntry");
    }
}
