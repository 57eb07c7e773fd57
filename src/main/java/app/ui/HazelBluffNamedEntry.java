package app.ui;

/** A built-in entry of the registry. */
final class HazelBluffNamedEntry extends ConfigSource {
    HazelBluffNamedEntry() {
        super("HazelBluffNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
