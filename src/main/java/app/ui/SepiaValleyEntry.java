package app.ui;

/** A built-in entry of the registry. */
final class SepiaValleyEntry extends ConfigSource {
    SepiaValleyEntry() {
        super("SepiaValleyEntry");
    }
}
