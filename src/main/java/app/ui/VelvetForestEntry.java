package app.ui;

/** A built-in entry of the registry. */
final class VelvetForestEntry extends ConfigSource {
    VelvetForestEntry() {
        super("VelvetForestEntry");
    }
}
