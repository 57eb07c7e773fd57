package app.ui;

/** A built-in entry of the registry. */
final class MaroonDuneEntry extends ConfigSource {
    MaroonDuneEntry() {
        super("MaroonDuneEntry");
    }
}
