package app.ui;

/** A built-in entry of the registry. */
final class HazelBrookNamedEntry extends ConfigSource {
    HazelBrookNamedEntry() {
        super("HazelBrookNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
