package app.ui;

/** A built-in entry of the registry. */
final class GraniteBluffEntry extends ConfigSource {
    GraniteBluffEntry() {
        super("GraniteBluffEntry");
    }
}
