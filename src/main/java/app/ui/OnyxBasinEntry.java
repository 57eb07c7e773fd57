package app.ui;

/** A built-in entry of the registry. */
final class OnyxBasinEntry extends ConfigSource {
    OnyxBasinEntry() {
        super("OnyxBasinEntry");
    }
}
