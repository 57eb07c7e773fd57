package app.ui;

/** A built-in entry of the registry. */
final class WalnutCoveNamedEntry extends ConfigSource {
    WalnutCoveNamedEntry() {
        super("WalnutCoveNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
