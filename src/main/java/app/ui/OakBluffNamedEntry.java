package app.ui;

/** A built-in entry of the registry. */
final class OakBluffNamedEntry extends ConfigSource {
    OakBluffNamedEntry() {
        super("OakBluffNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
