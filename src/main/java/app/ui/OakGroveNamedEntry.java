package app.ui;

/** A built-in entry of the registry. */
final class OakGroveNamedEntry extends ConfigSource {
    OakGroveNamedEntry() {
        super("OakGroveNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
