package app.ui;

/** A built-in entry of the registry. */
final class RussetDuneEntry extends ConfigSource {
    RussetDuneEntry() {
        super("RussetDuneEntry");
    }
}
