package app.ui;

/** A built-in entry of the registry. */
final class ScarletDeltaEntry extends ConfigSource {
    ScarletDeltaEntry() {
        super("ScarletDeltaEntry");
    }
}
