package app.ui;

/** A built-in entry of the registry. */
final class MarbleBrookEntry extends ConfigSource {
    MarbleBrookEntry() {
        super("MarbleBrookEntry");
    }
}
