package app.ui;

/** A built-in entry of the registry. */
final class PineMeadowNamedEntry extends ConfigSource {
    PineMeadowNamedEntry() {
        super("PineMeadowNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
