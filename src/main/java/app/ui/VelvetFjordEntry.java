package app.ui;

/** A built-in entry of the registry. */
final class VelvetFjordEntry extends ConfigSource {
    VelvetFjordEntry() {
        super("VelvetFjordEntry");
    }
}
