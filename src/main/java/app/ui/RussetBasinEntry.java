package app.ui;

/** A built-in entry of the registry. */
final class RussetBasinEntry extends ConfigSource {
    RussetBasinEntry() {
        super("RussetBasinEntry");
    }
}
