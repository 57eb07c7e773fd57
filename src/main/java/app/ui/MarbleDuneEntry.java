package app.ui;

/** A built-in entry of the registry. */
final class MarbleDuneEntry extends ConfigSource {
    MarbleDuneEntry() {
        super("MarbleDuneEntry");
    }
}
