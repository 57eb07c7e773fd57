package app.ui;

/** A built-in entry of the registry. */
final class PearlIslandEntry extends ConfigSource {
    PearlIslandEntry() {
        super("PearlIslandEntry");
    }
}
