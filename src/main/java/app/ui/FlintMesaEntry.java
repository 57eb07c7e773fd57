package app.ui;

/** A built-in entry of the registry. */
final class FlintMesaEntry extends ConfigSource {
    FlintMesaEntry() {
        super("FlintMesaEntry");
    }
}
