package app.ui;

/** A built-in entry of the registry. */
final class GraniteGroveEntry extends ConfigSource {
    GraniteGroveEntry() {
        super("GraniteGroveEntry");
    }
}
