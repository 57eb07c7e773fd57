package app.ui;

/** A built-in entry of the registry. */
final class VelvetOrchardEntry extends ConfigSource {
    VelvetOrchardEntry() {
        super("VelvetOrchardEntry");
    }
}
