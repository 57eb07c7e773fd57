package app.ui;

/** A built-in entry of the registry. */
final class OnyxValleyEntry extends ConfigSource {
    OnyxValleyEntry() {
        super("OnyxValleyEntry");
    }
}
