package app.ui;

/** A built-in entry of the registry. */
final class OliveReefEntry extends ConfigSource {
    OliveReefEntry() {
        super("OliveReefEntry");
    }
}
