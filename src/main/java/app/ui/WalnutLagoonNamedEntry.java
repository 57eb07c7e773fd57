package app.ui;

/** A built-in entry of the registry. */
final class WalnutLagoonNamedEntry extends ConfigSource {
    WalnutLagoonNamedEntry() {
        super("WalnutLagoonNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
