package app.ui;

/** A built-in entry of the registry. */
final class OchreOrchardEntry extends ConfigSource {
    OchreOrchardEntry() {
        super("OchreOrchardEntry");
    }
}
