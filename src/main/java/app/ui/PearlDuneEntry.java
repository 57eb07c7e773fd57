package app.ui;

/** A built-in entry of the registry. */
final class PearlDuneEntry extends ConfigSource {
    PearlDuneEntry() {
        super("PearlDuneEntry");
    }
}
