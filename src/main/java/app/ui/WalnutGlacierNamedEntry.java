package app.ui;

/** A built-in entry of the registry. */
final class WalnutGlacierNamedEntry extends ConfigSource {
    WalnutGlacierNamedEntry() {
        super("WalnutGlacierNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
