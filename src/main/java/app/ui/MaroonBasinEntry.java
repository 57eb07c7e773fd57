package app.ui;

/** A built-in entry of the registry. */
final class MaroonBasinEntry extends ConfigSource {
    MaroonBasinEntry() {
        super("MaroonBasinEntry");
    }
}
