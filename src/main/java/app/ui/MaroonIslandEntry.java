package app.ui;

/** A built-in entry of the registry. */
final class MaroonIslandEntry extends ConfigSource {
    MaroonIslandEntry() {
        super("MaroonIslandEntry");
    }
}
