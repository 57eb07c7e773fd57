package app.ui;

/** A built-in entry of the registry. */
final class VelvetPrairieEntry extends ConfigSource {
    VelvetPrairieEntry() {
        super("VelvetPrairieEntry");
    }
}
