package app.ui;

/** A built-in entry of the registry. */
final class OnyxBrookEntry extends ConfigSource {
    OnyxBrookEntry() {
        super("OnyxBrookEntry");
    }
}
