package app.ui;

/** A built-in entry of the registry. */
final class FlintFjordEntry extends ConfigSource {
    FlintFjordEntry() {
        super("FlintFjordEntry");
    }
}
