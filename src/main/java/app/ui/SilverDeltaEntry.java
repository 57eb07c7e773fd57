package app.ui;

/** A built-in entry of the registry. */
final class SilverDeltaEntry extends ConfigSource {
    SilverDeltaEntry() {
        super("SilverDeltaEntry");
    }
}
