package app.ui;

/** A built-in entry of the registry. */
final class VelvetCanyonEntry extends ConfigSource {
    VelvetCanyonEntry() {
        super("VelvetCanyonEntry");
    }
}
