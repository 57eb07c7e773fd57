package app.ui;

/** A built-in entry of the registry. */
final class GraniteOrchardEntry extends ConfigSource {
    GraniteOrchardEntry() {
        super("GraniteOrchardEntry");
    }
}
