package app.ui;

/** A built-in entry of the registry. */
final class WalnutRidgeNamedEntry extends ConfigSource {
    WalnutRidgeNamedEntry() {
        super("WalnutRidgeNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
