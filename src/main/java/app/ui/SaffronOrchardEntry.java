package app.ui;

/** A built-in entry of the registry. */
final class SaffronOrchardEntry extends ConfigSource {
    SaffronOrchardEntry() {
        super("SaffronOrchardEntry");
    }
}
