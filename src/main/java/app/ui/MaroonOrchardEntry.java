package app.ui;

/** A built-in entry of the registry. */
final class MaroonOrchardEntry extends ConfigSource {
    MaroonOrchardEntry() {
        super("MaroonOrchardEntry");
    }
}
