package app.ui;

/** A built-in entry of the registry. */
final class CopperOrchardEntry extends ConfigSource {
    CopperOrchardEntry() {
        super("CopperOrchardEntry");
    }
}
