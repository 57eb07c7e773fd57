package app.ui;

/** A built-in entry of the registry. */
final class SepiaBasinEntry extends ConfigSource {
    SepiaBasinEntry() {
        super("SepiaBasinEntry");
    }
}
