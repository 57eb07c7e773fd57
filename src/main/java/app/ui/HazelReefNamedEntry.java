package app.ui;

/** A built-in entry of the registry. */
final class HazelReefNamedEntry extends ConfigSource {
    HazelReefNamedEntry() {
        super("HazelReefNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
