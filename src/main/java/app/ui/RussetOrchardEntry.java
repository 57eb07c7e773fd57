package app.ui;

/** A built-in entry of the registry. */
final class RussetOrchardEntry extends ConfigSource {
    RussetOrchardEntry() {
        super("RussetOrchardEntry");
    }
}
