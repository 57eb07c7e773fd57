package app.ui;

/** A built-in entry of the registry. */
final class OakMeadowNamedEntry extends ConfigSource {
    OakMeadowNamedEntry() {
        super("OakMeadowNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
