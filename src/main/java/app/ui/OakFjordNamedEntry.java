package app.ui;

/** A built-in entry of the registry. */
final class OakFjordNamedEntry extends ConfigSource {
    OakFjordNamedEntry() {
        super("OakFjordNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
