package app.ui;

/** A built-in entry of the registry. */
final class HazelSavannaNamedEntry extends ConfigSource {
    HazelSavannaNamedEntry() {
        super("HazelSavannaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
