package app.ui;

/** A built-in entry of the registry. */
final class OakBrookNamedEntry extends ConfigSource {
    OakBrookNamedEntry() {
        super("OakBrookNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
