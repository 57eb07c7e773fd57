package app.ui;

/** A built-in entry of the registry. */
final class OnyxForestEntry extends ConfigSource {
    OnyxForestEntry() {
        super("OnyxForestEntry");
    }
}
