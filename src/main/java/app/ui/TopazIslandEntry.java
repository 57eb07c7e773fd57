package app.ui;

/** A built-in entry of the registry. */
final class TopazIslandEntry extends ConfigSource {
    TopazIslandEntry() {
        super("TopazIslandEntry");
    }
}
