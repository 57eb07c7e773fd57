package app.ui;

/** A built-in entry of the registry. */
final class WillowMesaEntry extends ConfigSource {
    WillowMesaEntry() {
        super("WillowMesaEntry");
    }
}
