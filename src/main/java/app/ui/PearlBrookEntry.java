package app.ui;

/** A built-in entry of the registry. */
final class PearlBrookEntry extends ConfigSource {
    PearlBrookEntry() {
        super("PearlBrookEntry");
    }
}
