package app.ui;

/** A built-in entry of the registry. */
final class FlintForestEntry extends ConfigSource {
    FlintForestEntry() {
        super("FlintForestEntry");
    }
}
