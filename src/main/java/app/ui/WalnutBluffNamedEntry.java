package app.ui;

/** A built-in entry of the registry. */
final class WalnutBluffNamedEntry extends ConfigSource {
    WalnutBluffNamedEntry() {
        super("WalnutBluffNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
