package app.ui;

/** A built-in entry of the registry. */
final class WalnutMeadowNamedEntry extends ConfigSource {
    WalnutMeadowNamedEntry() {
        super("WalnutMeadowNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
