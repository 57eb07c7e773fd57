package app.ui;

/** A built-in entry of the registry. */
final class OchreBrookEntry extends ConfigSource {
    OchreBrookEntry() {
        super("OchreBrookEntry");
    }
}
