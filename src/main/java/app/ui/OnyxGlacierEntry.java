package app.ui;

/** A built-in entry of the registry. */
final class OnyxGlacierEntry extends ConfigSource {
    OnyxGlacierEntry() {
        super("OnyxGlacierEntry");
    }
}
