package app.ui;

/** A built-in entry of the registry. */
final class OnyxMesaEntry extends ConfigSource {
    OnyxMesaEntry() {
        super("OnyxMesaEntry");
    }
}
