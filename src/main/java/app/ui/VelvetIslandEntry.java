package app.ui;

/** A built-in entry of the registry. */
final class VelvetIslandEntry extends ConfigSource {
    VelvetIslandEntry() {
        super("VelvetIslandEntry");
    }
}
