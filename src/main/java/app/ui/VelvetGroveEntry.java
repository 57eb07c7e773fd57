package app.ui;

/** A built-in entry of the registry. */
final class VelvetGroveEntry extends ConfigSource {
    VelvetGroveEntry() {
        super("VelvetGroveEntry");
    }
}
