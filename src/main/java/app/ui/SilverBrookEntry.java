package app.ui;

/** A built-in entry of the registry. */
final class SilverBrookEntry extends ConfigSource {
    SilverBrookEntry() {
        super("SilverBrookEntry");
    }
}
