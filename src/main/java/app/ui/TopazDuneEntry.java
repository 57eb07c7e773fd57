package app.ui;

/** A built-in entry of the registry. */
final class TopazDuneEntry extends ConfigSource {
    TopazDuneEntry() {
        super("TopazDuneEntry");
    }
}
