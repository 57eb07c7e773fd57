package app.ui;

/** A built-in entry of the registry. */
final class VelvetRidgeEntry extends ConfigSource {
    VelvetRidgeEntry() {
        super("VelvetRidgeEntry");
    }
}
