package app.ui;

/** A built-in entry of the registry. */
final class SilverDuneEntry extends ConfigSource {
    SilverDuneEntry() {
        super("SilverDuneEntry");
    }
}
