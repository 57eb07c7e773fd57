package app.ui;

/** A built-in entry of the registry. */
final class OnyxDeltaEntry extends ConfigSource {
    OnyxDeltaEntry() {
        super("OnyxDeltaEntry");
    }
}
