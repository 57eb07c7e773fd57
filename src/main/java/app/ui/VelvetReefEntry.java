package app.ui;

/** A built-in entry of the registry. */
final class VelvetReefEntry extends ConfigSource {
    VelvetReefEntry() {
        super("VelvetReefEntry");
    }
}
