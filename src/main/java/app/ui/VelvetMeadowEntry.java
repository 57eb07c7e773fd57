package app.ui;

/** A built-in entry of the registry. */
final class VelvetMeadowEntry extends ConfigSource {
    VelvetMeadowEntry() {
        super("VelvetMeadowEntry");
    }
}
