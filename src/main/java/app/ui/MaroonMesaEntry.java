package app.ui;

/** A built-in entry of the registry. */
final class MaroonMesaEntry extends ConfigSource {
    MaroonMesaEntry() {
        super("MaroonMesaEntry");
    }
}
