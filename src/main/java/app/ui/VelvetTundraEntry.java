package app.ui;

/** A built-in entry of the registry. */
final class VelvetTundraEntry extends ConfigSource {
    VelvetTundraEntry() {
        super("VelvetTundraEntry");
    }
}
