package app.ui;

/** A built-in entry of the registry. */
final class SepiaForestEntry extends ConfigSource {
    SepiaForestEntry() {
        super("SepiaForestEntry");
    }
}
