package app.ui;

/** A built-in entry of the registry. */
final class OnyxOrchardEntry extends ConfigSource {
    OnyxOrchardEntry() {
        super("OnyxOrchardEntry");
    }
}
