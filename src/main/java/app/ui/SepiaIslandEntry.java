package app.ui;

/** A built-in entry of the registry. */
final class SepiaIslandEntry extends ConfigSource {
    SepiaIslandEntry() {
        super("SepiaIslandEntry");
    }
}
