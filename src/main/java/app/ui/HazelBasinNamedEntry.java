package app.ui;

/** A built-in entry of the registry. */
final class HazelBasinNamedEntry extends ConfigSource {
    HazelBasinNamedEntry() {
        super("HazelBasinNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
