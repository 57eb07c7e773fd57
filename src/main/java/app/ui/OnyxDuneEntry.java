package app.ui;

/** A built-in entry of the registry. */
final class OnyxDuneEntry extends ConfigSource {
    OnyxDuneEntry() {
        super("OnyxDuneEntry");
    }
}
