package app.ui;

/** A built-in entry of the registry. */
final class OakForestNamedEntry extends ConfigSource {
    OakForestNamedEntry() {
        super("OakForestNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
