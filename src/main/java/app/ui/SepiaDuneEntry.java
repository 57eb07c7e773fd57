package app.ui;

/** A built-in entry of the registry. */
final class SepiaDuneEntry extends ConfigSource {
    SepiaDuneEntry() {
        super("SepiaDuneEntry");
    }
}
