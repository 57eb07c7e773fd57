package app.ui;

/** A built-in entry of the registry. */
final class OliveBluffEntry extends ConfigSource {
    OliveBluffEntry() {
        super("OliveBluffEntry");
    }
}
