package app.ui;

/** A built-in entry of the registry. */
final class VelvetSavannaEntry extends ConfigSource {
    VelvetSavannaEntry() {
        super("VelvetSavannaEntry");
    }
}
