package app.ui;

/** A built-in entry of the registry. */
final class VelvetValleyNamedEntry extends ConfigSource {
    VelvetValleyNamedEntry() {
        super("VelvetValleyNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
