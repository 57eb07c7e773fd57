package app.ui;

/** A built-in entry of the registry. */
final class WalnutOrchardNamedEntry extends ConfigSource {
    WalnutOrchardNamedEntry() {
        super("WalnutOrchardNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
