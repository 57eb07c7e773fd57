package app.ui;

/** A built-in entry of the registry. */
final class OnyxMeadowEntry extends ConfigSource {
    OnyxMeadowEntry() {
        super("OnyxMeadowEntry");
    }
}
