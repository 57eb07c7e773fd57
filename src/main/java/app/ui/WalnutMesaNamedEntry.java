package app.ui;

/** A built-in entry of the registry. */
final class WalnutMesaNamedEntry extends ConfigSource {
    WalnutMesaNamedEntry() {
        super("WalnutMesaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
