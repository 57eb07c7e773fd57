package app.ui;

/** A built-in entry of the registry. */
final class IvoryMesaEntry extends ConfigSource {
    IvoryMesaEntry() {
        super("IvoryMesaEntry");
    }
}
