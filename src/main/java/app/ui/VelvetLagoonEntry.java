package app.ui;

/** A built-in entry of the registry. */
final class VelvetLagoonEntry extends ConfigSource {
    VelvetLagoonEntry() {
        super("VelvetLagoonEntry");
    }
}
