package app.ui;

/** A built-in entry of the registry. */
final class OakCanyonNamedEntry extends ConfigSource {
    OakCanyonNamedEntry() {
        super("OakCanyonNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
