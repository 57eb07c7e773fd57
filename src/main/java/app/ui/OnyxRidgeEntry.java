package app.ui;

/** A built-in entry of the registry. */
final class OnyxRidgeEntry extends ConfigSource {
    OnyxRidgeEntry() {
        super("OnyxRidgeEntry");
    }
}
