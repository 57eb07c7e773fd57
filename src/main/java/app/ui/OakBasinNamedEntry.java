package app.ui;

/** A built-in entry of the registry. */
final class OakBasinNamedEntry extends ConfigSource {
    OakBasinNamedEntry() {
        super("OakBasinNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
