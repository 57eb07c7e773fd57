package app.ui;

/** A built-in entry of the registry. */
final class SlateBluffEntry extends ConfigSource {
    SlateBluffEntry() {
        super("SlateBluffEntry");
    }
}
