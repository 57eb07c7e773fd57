package app.ui;

/** A built-in entry of the registry. */
final class SlateOrchardEntry extends ConfigSource {
    SlateOrchardEntry() {
        super("SlateOrchardEntry");
    }
}
