package app.ui;

/** A built-in entry of the registry. */
final class SepiaBluffEntry extends ConfigSource {
    SepiaBluffEntry() {
        super("SepiaBluffEntry");
    }
}
