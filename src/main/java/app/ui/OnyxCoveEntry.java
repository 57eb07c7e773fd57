package app.ui;

/** A built-in entry of the registry. */
final class OnyxCoveEntry extends ConfigSource {
    OnyxCoveEntry() {
        super("OnyxCoveEntry");
    }
}
