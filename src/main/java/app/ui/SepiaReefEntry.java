package app.ui;

/** A built-in entry of the registry. */
final class SepiaReefEntry extends ConfigSource {
    SepiaReefEntry() {
        super("SepiaReefEntry");
    }
}
