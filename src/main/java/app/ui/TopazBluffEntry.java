package app.ui;

/** A built-in entry of the registry. */
final class TopazBluffEntry extends ConfigSource {
    TopazBluffEntry() {
        super("TopazBluffEntry");
    }
}
