package app.ui;

/** A built-in entry of the registry. */
final class WalnutCanyonNamedEntry extends ConfigSource {
    WalnutCanyonNamedEntry() {
        super("WalnutCanyonNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
