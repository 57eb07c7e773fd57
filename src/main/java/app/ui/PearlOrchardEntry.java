package app.ui;

/** A built-in entry of the registry. */
final class PearlOrchardEntry extends ConfigSource {
    PearlOrchardEntry() {
        super("PearlOrchardEntry");
    }
}
