package app.ui;

/** A built-in entry of the registry. */
final class WalnutPlateauNamedEntry extends ConfigSource {
    WalnutPlateauNamedEntry() {
        super("WalnutPlateauNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
