package app.ui;

/** A built-in entry of the registry. */
final class WalnutSummitNamedEntry extends ConfigSource {
    WalnutSummitNamedEntry() {
        super("WalnutSummitNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
