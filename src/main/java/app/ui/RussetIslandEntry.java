package app.ui;

/** A built-in entry of the registry. */
final class RussetIslandEntry extends ConfigSource {
    RussetIslandEntry() {
        super("RussetIslandEntry");
    }
}
