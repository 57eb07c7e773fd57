package app.ui;

/** A built-in entry of the registry. */
final class WalnutForestNamedEntry extends ConfigSource {
    WalnutForestNamedEntry() {
        super("WalnutForestNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
