package app.ui;

/** A built-in entry of the registry. */
final class VelvetGlacierEntry extends ConfigSource {
    VelvetGlacierEntry() {
        super("VelvetGlacierEntry");
    }
}
