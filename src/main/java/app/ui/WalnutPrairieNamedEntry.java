package app.ui;

/** A built-in entry of the registry. */
final class WalnutPrairieNamedEntry extends ConfigSource {
    WalnutPrairieNamedEntry() {
        super("WalnutPrairieNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
