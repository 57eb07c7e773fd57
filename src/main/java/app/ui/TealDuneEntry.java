package app.ui;

/** A built-in entry of the registry. */
final class TealDuneEntry extends ConfigSource {
    TealDuneEntry() {
        super("TealDuneEntry");
    }
}
