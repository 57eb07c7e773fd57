package app.ui;

/** A built-in entry of the registry. */
final class WalnutDuneNamedEntry extends ConfigSource {
    WalnutDuneNamedEntry() {
        super("WalnutDuneNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
