package app.ui;

/** A built-in entry of the registry. */
final class OakValleyNamedEntry extends ConfigSource {
    OakValleyNamedEntry() {
        super("OakValleyNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
