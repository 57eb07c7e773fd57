package app.ui;

/** A built-in entry of the registry. */
final class FlintGroveEntry extends ConfigSource {
    FlintGroveEntry() {
        super("FlintGroveEntry");
    }
}
