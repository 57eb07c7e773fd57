package app.ui;

/** A built-in entry of the registry. */
final class WalnutIslandNamedEntry extends ConfigSource {
    WalnutIslandNamedEntry() {
        super("WalnutIslandNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
