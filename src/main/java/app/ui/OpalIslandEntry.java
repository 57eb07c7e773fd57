package app.ui;

/** A built-in entry of the registry. */
final class OpalIslandEntry extends ConfigSource {
    OpalIslandEntry() {
        super("OpalIslandEntry");
    }
}
