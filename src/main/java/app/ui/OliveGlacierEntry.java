package app.ui;

/** A built-in entry of the registry. */
final class OliveGlacierEntry extends ConfigSource {
    OliveGlacierEntry() {
        super("OliveGlacierEntry");
    }
}
