package app.ui;

/** A built-in entry of the registry. */
final class SlateForestEntry extends ConfigSource {
    SlateForestEntry() {
        super("SlateForestEntry");
    }
}
