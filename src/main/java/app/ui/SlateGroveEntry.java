package app.ui;

/** A built-in entry of the registry. */
final class SlateGroveEntry extends ConfigSource {
    SlateGroveEntry() {
        super("SlateGroveEntry");
    }
}
