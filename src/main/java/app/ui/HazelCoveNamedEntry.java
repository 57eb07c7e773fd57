package app.ui;

/** A built-in entry of the registry. */
final class HazelCoveNamedEntry extends ConfigSource {
    HazelCoveNamedEntry() {
        super("HazelCoveNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
