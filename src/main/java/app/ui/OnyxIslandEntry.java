package app.ui;

/** A built-in entry of the registry. */
final class OnyxIslandEntry extends ConfigSource {
    OnyxIslandEntry() {
        super("OnyxIslandEntry");
    }
}
