package app.ui;

/** A built-in entry of the registry. */
final class TealMesaEntry extends ConfigSource {
    TealMesaEntry() {
        super("TealMesaEntry");
    }
}
