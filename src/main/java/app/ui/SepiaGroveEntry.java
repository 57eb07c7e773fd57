package app.ui;

/** A built-in entry of the registry. */
final class SepiaGroveEntry extends ConfigSource {
    SepiaGroveEntry() {
        super("SepiaGroveEntry");
    }
}
