package app.ui;

/** A built-in entry of the registry. */
final class VelvetBasinEntry extends ConfigSource {
    VelvetBasinEntry() {
        super("VelvetBasinEntry");
    }
}
