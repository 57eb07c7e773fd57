package app.ui;

/** A built-in entry of the registry. */
final class OakRidgeNamedEntry extends ConfigSource {
    OakRidgeNamedEntry() {
        super("OakRidgeNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
