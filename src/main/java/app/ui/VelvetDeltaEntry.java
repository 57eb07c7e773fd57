package app.ui;

/** A built-in entry of the registry. */
final class VelvetDeltaEntry extends ConfigSource {
    VelvetDeltaEntry() {
        super("VelvetDeltaEntry");
    }
}
