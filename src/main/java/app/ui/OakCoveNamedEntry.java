package app.ui;

/** A built-in entry of the registry. */
final class OakCoveNamedEntry extends ConfigSource {
    OakCoveNamedEntry() {
        super("OakCoveNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
