package app.ui;

/** A built-in entry of the registry. */
final class OakPlateauNamedEntry extends ConfigSource {
    OakPlateauNamedEntry() {
        super("OakPlateauNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
