package app.ui;

/** A built-in entry of the registry. */
final class OnyxFjordEntry extends ConfigSource {
    OnyxFjordEntry() {
        super("OnyxFjordEntry");
    }
}
