package app.ui;

/** A built-in entry of the registry. */
final class HazelMesaNamedEntry extends ConfigSource {
    HazelMesaNamedEntry() {
        super("HazelMesaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
