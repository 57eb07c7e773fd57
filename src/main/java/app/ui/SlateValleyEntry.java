package app.ui;

/** A built-in entry of the registry. */
final class SlateValleyEntry extends ConfigSource {
    SlateValleyEntry() {
        super("SlateValleyEntry");
    }
}
