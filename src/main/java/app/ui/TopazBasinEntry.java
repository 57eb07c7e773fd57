package app.ui;

/** A built-in entry of the registry. */
final class TopazBasinEntry extends ConfigSource {
    TopazBasinEntry() {
        super("TopazBasinEntry");
    }
}
