package app.ui;

/** A built-in entry of the registry. */
final class WillowDuneEntry extends ConfigSource {
    WillowDuneEntry() {
        super("WillowDuneEntry");
    }
}
