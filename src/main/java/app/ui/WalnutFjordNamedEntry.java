package app.ui;

/** A built-in entry of the registry. */
final class WalnutFjordNamedEntry extends ConfigSource {
    WalnutFjordNamedEntry() {
        super("WalnutFjordNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
