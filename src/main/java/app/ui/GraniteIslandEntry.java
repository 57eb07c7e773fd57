package app.ui;

/** A built-in entry of the registry. */
final class GraniteIslandEntry extends ConfigSource {
    GraniteIslandEntry() {
        super("GraniteIslandEntry");
    }
}
