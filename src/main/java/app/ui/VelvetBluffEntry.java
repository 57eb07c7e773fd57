package app.ui;

/** A built-in entry of the registry. */
final class VelvetBluffEntry extends ConfigSource {
    VelvetBluffEntry() {
        super("VelvetBluffEntry");
    }
}
