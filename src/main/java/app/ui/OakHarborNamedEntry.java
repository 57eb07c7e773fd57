package app.ui;

/** A built-in entry of the registry. */
final class OakHarborNamedEntry extends ConfigSource {
    OakHarborNamedEntry() {
        super("OakHarborNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
