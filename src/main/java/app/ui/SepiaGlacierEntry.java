package app.ui;

/** A built-in entry of the registry. */
final class SepiaGlacierEntry extends ConfigSource {
    SepiaGlacierEntry() {
        super("SepiaGlacierEntry");
    }
}
