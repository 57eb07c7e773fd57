package app.ui;

/** A built-in entry of the registry. */
final class WalnutSavannaNamedEntry extends ConfigSource {
    WalnutSavannaNamedEntry() {
        super("WalnutSavannaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
