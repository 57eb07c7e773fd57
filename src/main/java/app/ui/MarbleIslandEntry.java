package app.ui;

/** A built-in entry of the registry. */
final class MarbleIslandEntry extends ConfigSource {
    MarbleIslandEntry() {
        super("MarbleIslandEntry");
    }
}
