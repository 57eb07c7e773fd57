package app.ui;

/** A built-in entry of the registry. */
final class OakGlacierNamedEntry extends ConfigSource {
    OakGlacierNamedEntry() {
        super("OakGlacierNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
