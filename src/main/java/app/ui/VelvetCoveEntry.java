package app.ui;

/** A built-in entry of the registry. */
final class VelvetCoveEntry extends ConfigSource {
    VelvetCoveEntry() {
        super("VelvetCoveEntry");
    }
}
