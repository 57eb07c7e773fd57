package app.ui;

/** A built-in entry of the registry. */
final class OakIslandNamedEntry extends ConfigSource {
    OakIslandNamedEntry() {
        super("OakIslandNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
