package app.ui;

/** A built-in entry of the registry. */
final class OakReefNamedEntry extends ConfigSource {
    OakReefNamedEntry() {
        super("OakReefNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
