package app.ui;

/** A built-in entry of the registry. */
final class OakOrchardNamedEntry extends ConfigSource {
    OakOrchardNamedEntry() {
        super("OakOrchardNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
