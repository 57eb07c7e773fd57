package app.ui;

/** A built-in entry of the registry. */
final class OliveOrchardEntry extends ConfigSource {
    OliveOrchardEntry() {
        super("OliveOrchardEntry");
    }
}
