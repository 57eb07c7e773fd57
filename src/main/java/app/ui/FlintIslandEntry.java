package app.ui;

/** A built-in entry of the registry. */
final class FlintIslandEntry extends ConfigSource {
    FlintIslandEntry() {
        super("FlintIslandEntry");
    }
}
