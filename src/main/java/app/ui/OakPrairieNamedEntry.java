package app.ui;

/** A built-in entry of the registry. */
final class OakPrairieNamedEntry extends ConfigSource {
    OakPrairieNamedEntry() {
        super("OakPrairieNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
