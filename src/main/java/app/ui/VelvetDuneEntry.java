package app.ui;

/** A built-in entry of the registry. */
final class VelvetDuneEntry extends ConfigSource {
    VelvetDuneEntry() {
        super("VelvetDuneEntry");
    }
}
