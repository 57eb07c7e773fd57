package app.ui;

/** A built-in entry of the registry. */
final class CopperDuneEntry extends ConfigSource {
    CopperDuneEntry() {
        super("CopperDuneEntry");
    }
}
