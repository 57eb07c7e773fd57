package app.ui;

/** A built-in entry of the registry. */
final class WalnutValleyNamedEntry extends ConfigSource {
    WalnutValleyNamedEntry() {
        super("WalnutValleyNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
