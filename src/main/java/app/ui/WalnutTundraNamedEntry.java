package app.ui;

/** A built-in entry of the registry. */
final class WalnutTundraNamedEntry extends ConfigSource {
    WalnutTundraNamedEntry() {
        super("WalnutTundraNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
