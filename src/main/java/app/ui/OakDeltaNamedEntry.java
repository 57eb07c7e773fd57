package app.ui;

/** A built-in entry of the registry. */
final class OakDeltaNamedEntry extends ConfigSource {
    OakDeltaNamedEntry() {
        super("OakDeltaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
