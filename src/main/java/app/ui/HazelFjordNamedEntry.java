package app.ui;

/** A built-in entry of the registry. */
final class HazelFjordNamedEntry extends ConfigSource {
    HazelFjordNamedEntry() {
        super("HazelFjordNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
