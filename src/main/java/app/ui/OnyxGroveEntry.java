package app.ui;

/** A built-in entry of the registry. */
final class OnyxGroveEntry extends ConfigSource {
    OnyxGroveEntry() {
        super("OnyxGroveEntry");
    }
}
