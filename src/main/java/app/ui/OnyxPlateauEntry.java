package app.ui;

/** A built-in entry of the registry. */
final class OnyxPlateauEntry extends ConfigSource {
    OnyxPlateauEntry() {
        super("OnyxPlateauEntry");
    }
}
