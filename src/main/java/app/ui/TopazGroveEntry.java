package app.ui;

/** A built-in entry of the registry. */
final class TopazGroveEntry extends ConfigSource {
    TopazGroveEntry() {
        super("TopazGroveEntry");
    }
}
