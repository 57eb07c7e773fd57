package app.ui;

/** A built-in entry of the registry. */
final class SepiaOrchardEntry extends ConfigSource {
    SepiaOrchardEntry() {
        super("SepiaOrchardEntry");
    }
}
