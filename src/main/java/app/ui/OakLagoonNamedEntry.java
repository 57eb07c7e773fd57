package app.ui;

/** A built-in entry of the registry. */
final class OakLagoonNamedEntry extends ConfigSource {
    OakLagoonNamedEntry() {
        super("OakLagoonNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
