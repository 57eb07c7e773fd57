package app.ui;

/** A built-in entry of the registry. */
final class CopperDeltaNamedEntry extends ConfigSource {
    CopperDeltaNamedEntry() {
        super("CopperDeltaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
