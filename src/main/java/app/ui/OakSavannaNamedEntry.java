package app.ui;

/** A built-in entry of the registry. */
final class OakSavannaNamedEntry extends ConfigSource {
    OakSavannaNamedEntry() {
        super("OakSavannaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
