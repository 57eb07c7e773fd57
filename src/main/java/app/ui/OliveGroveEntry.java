package app.ui;

/** A built-in entry of the registry. */
final class OliveGroveEntry extends ConfigSource {
    OliveGroveEntry() {
        super("OliveGroveEntry");
    }
}
