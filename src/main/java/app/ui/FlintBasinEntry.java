package app.ui;

/** A built-in entry of the registry. */
final class FlintBasinEntry extends ConfigSource {
    FlintBasinEntry() {
        super("FlintBasinEntry");
    }
}
