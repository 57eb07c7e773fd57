package app.ui;

/** A built-in entry of the registry. */
final class OliveValleyEntry extends ConfigSource {
    OliveValleyEntry() {
        super("OliveValleyEntry");
    }
}
