package app.ui;

/** A built-in entry of the registry. */
final class GraniteValleyEntry extends ConfigSource {
    GraniteValleyEntry() {
        super("GraniteValleyEntry");
    }
}
