package app.ui;

/** A built-in entry of the registry. */
final class MaroonGroveEntry extends ConfigSource {
    MaroonGroveEntry() {
        super("MaroonGroveEntry");
    }
}
