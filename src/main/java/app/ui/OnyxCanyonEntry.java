package app.ui;

/** A built-in entry of the registry. */
final class OnyxCanyonEntry extends ConfigSource {
    OnyxCanyonEntry() {
        super("OnyxCanyonEntry");
    }
}
