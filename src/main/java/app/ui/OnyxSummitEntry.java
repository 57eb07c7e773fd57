package app.ui;

/** A built-in entry of the registry. */
final class OnyxSummitEntry extends ConfigSource {
    OnyxSummitEntry() {
        super("OnyxSummitEntry");
    }
}
