package app.ui;

/** A built-in entry of the registry. */
final class MarbleBluffEntry extends ConfigSource {
    MarbleBluffEntry() {
        super("MarbleBluffEntry");
    }
}
