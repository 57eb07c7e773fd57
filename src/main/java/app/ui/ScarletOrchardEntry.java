package app.ui;

/** A built-in entry of the registry. */
final class ScarletOrchardEntry extends ConfigSource {
    ScarletOrchardEntry() {
        super("ScarletOrchardEntry");
    }
}
