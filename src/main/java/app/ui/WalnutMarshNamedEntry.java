package app.ui;

/** A built-in entry of the registry. */
final class WalnutMarshNamedEntry extends ConfigSource {
    WalnutMarshNamedEntry() {
        super("WalnutMarshNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
