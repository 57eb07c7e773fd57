package app.ui;

/** A built-in entry of the registry. */
final class ScarletBrookEntry extends ConfigSource {
    ScarletBrookEntry() {
        super("ScarletBrookEntry");
    }
}
