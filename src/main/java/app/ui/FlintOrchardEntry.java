package app.ui;

/** A built-in entry of the registry. */
final class FlintOrchardEntry extends ConfigSource {
    FlintOrchardEntry() {
        super("FlintOrchardEntry");
    }
}
