package app.ui;

/** A built-in entry of the registry. */
final class VelvetMesaEntry extends ConfigSource {
    VelvetMesaEntry() {
        super("VelvetMesaEntry");
    }
}
