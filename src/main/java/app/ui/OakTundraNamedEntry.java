package app.ui;

/** A built-in entry of the registry. */
final class OakTundraNamedEntry extends ConfigSource {
    OakTundraNamedEntry() {
        super("OakTundraNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
