package app.ui;

/** A built-in entry of the registry. */
final class OnyxReefEntry extends ConfigSource {
    OnyxReefEntry() {
        super("OnyxReefEntry");
    }
}
