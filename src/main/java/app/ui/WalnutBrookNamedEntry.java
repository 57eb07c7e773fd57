package app.ui;

/** A built-in entry of the registry. */
final class WalnutBrookNamedEntry extends ConfigSource {
    WalnutBrookNamedEntry() {
        super("WalnutBrookNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
