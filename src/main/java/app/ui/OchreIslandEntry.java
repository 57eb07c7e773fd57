package app.ui;

/** A built-in entry of the registry. */
final class OchreIslandEntry extends ConfigSource {
    OchreIslandEntry() {
        super("OchreIslandEntry");
    }
}
