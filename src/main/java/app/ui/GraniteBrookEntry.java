package app.ui;

/** A built-in entry of the registry. */
final class GraniteBrookEntry extends ConfigSource {
    GraniteBrookEntry() {
        super("GraniteBrookEntry");
    }
}
