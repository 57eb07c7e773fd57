package app.ui;

/** A built-in entry of the registry. */
final class WalnutDeltaNamedEntry extends ConfigSource {
    WalnutDeltaNamedEntry() {
        super("WalnutDeltaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
