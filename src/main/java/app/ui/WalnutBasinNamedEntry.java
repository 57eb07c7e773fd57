package app.ui;

/** A built-in entry of the registry. */
final class WalnutBasinNamedEntry extends ConfigSource {
    WalnutBasinNamedEntry() {
        super("WalnutBasinNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
