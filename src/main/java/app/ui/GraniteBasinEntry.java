package app.ui;

/** A built-in entry of the registry. */
final class GraniteBasinEntry extends ConfigSource {
    GraniteBasinEntry() {
        super("GraniteBasinEntry");
    }
}
