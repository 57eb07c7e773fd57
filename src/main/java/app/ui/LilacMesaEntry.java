package app.ui;

/** A built-in entry of the registry. */
final class LilacMesaEntry extends ConfigSource {
    LilacMesaEntry() {
        super("LilacMesaEntry");
    }
}
