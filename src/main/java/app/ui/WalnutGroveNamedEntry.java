package app.ui;

/** A built-in entry of the registry. */
final class WalnutGroveNamedEntry extends ConfigSource {
    WalnutGroveNamedEntry() {
        super("WalnutGroveNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
