package app.ui;

/** A built-in entry of the registry. */
final class HazelDeltaNamedEntry extends ConfigSource {
    HazelDeltaNamedEntry() {
        super("HazelDeltaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
