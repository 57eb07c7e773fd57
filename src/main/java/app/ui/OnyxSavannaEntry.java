package app.ui;

/** A built-in entry of the registry. */
final class OnyxSavannaEntry extends ConfigSource {
    OnyxSavannaEntry() {
        super("OnyxSavannaEntry");
    }
}
