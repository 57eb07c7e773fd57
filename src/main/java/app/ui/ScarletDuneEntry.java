package app.ui;

/** A built-in entry of the registry. */
final class ScarletDuneEntry extends ConfigSource {
    ScarletDuneEntry() {
        super("ScarletDuneEntry");
    }
}
