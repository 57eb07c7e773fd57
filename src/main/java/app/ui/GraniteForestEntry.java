package app.ui;

/** A built-in entry of the registry. */
final class GraniteForestEntry extends ConfigSource {
    GraniteForestEntry() {
        super("GraniteForestEntry");
    }
}
