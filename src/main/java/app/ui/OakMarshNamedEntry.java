package app.ui;

/** A built-in entry of the registry. */
final class OakMarshNamedEntry extends ConfigSource {
    OakMarshNamedEntry() {
        super("OakMarshNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
