package app.ui;

/** A built-in entry of the registry. */
final class OliveBasinEntry extends ConfigSource {
    OliveBasinEntry() {
        super("OliveBasinEntry");
    }
}
