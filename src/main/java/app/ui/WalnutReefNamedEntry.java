package app.ui;

/** A built-in entry of the registry. */
final class WalnutReefNamedEntry extends ConfigSource {
    WalnutReefNamedEntry() {
        super("WalnutReefNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
