package app.ui;

/** A built-in entry of the registry. */
final class FlintDuneEntry extends ConfigSource {
    FlintDuneEntry() {
        super("FlintDuneEntry");
    }
}
