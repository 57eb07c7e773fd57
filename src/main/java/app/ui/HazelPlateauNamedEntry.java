package app.ui;

/** A built-in entry of the registry. */
final class HazelPlateauNamedEntry extends ConfigSource {
    HazelPlateauNamedEntry() {
        super("HazelPlateauNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
