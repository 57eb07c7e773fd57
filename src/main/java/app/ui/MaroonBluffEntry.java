package app.ui;

/** A built-in entry of the registry. */
final class MaroonBluffEntry extends ConfigSource {
    MaroonBluffEntry() {
        super("MaroonBluffEntry");
    }
}
