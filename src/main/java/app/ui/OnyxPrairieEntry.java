package app.ui;

/** A built-in entry of the registry. */
final class OnyxPrairieEntry extends ConfigSource {
    OnyxPrairieEntry() {
        super("OnyxPrairieEntry");
    }
}
