package app.ui;

/** A built-in entry of the registry. */
final class OakDuneNamedEntry extends ConfigSource {
    OakDuneNamedEntry() {
        super("OakDuneNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
