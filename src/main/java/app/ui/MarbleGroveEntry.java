package app.ui;

/** A built-in entry of the registry. */
final class MarbleGroveEntry extends ConfigSource {
    MarbleGroveEntry() {
        super("MarbleGroveEntry");
    }
}
