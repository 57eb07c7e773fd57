package app.ui;

/** A built-in entry of the registry. */
final class GraniteDuneEntry extends ConfigSource {
    GraniteDuneEntry() {
        super("GraniteDuneEntry");
    }
}
