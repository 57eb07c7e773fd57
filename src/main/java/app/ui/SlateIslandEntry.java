package app.ui;

/** A built-in entry of the registry. */
final class SlateIslandEntry extends ConfigSource {
    SlateIslandEntry() {
        super("SlateIslandEntry");
    }
}
