package app.ui;

/** A built-in entry of the registry. */
final class OnyxTundraEntry extends ConfigSource {
    OnyxTundraEntry() {
        super("OnyxTundraEntry");
    }
}
