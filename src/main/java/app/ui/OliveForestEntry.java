package app.ui;

/** A built-in entry of the registry. */
final class OliveForestEntry extends ConfigSource {
    OliveForestEntry() {
        super("OliveForestEntry");
    }
}
