package app.ui;

/** A built-in entry of the registry. */
final class OnyxBluffEntry extends ConfigSource {
    OnyxBluffEntry() {
        super("OnyxBluffEntry");
    }
}
