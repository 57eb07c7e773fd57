package app.ui;

/** A built-in entry of the registry. */
final class SepiaRidgeEntry extends ConfigSource {
    SepiaRidgeEntry() {
        super("SepiaRidgeEntry");
    }
}
