package app.ui;

/** A built-in entry of the registry. */
final class OakMesaNamedEntry extends ConfigSource {
    OakMesaNamedEntry() {
        super("OakMesaNamedEntry");
    }

    public boolean isNamed() {
        return true;
    }
}
