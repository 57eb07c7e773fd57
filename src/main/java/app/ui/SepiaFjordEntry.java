package app.ui;

/** A built-in entry of the registry. */
final class SepiaFjordEntry extends ConfigSource {
    SepiaFjordEntry() {
        super("SepiaFjordEntry");
    }
}
