package app.ui;

/** A built-in entry of the registry. */
final class WalnutHarborNamedEntry extends ConfigSource {
    WalnutHarborNamedEntry() {
        super("WalnutHarborNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
