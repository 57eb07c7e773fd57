package app.ui;

/** A built-in entry of the registry. */
final class TopazForestEntry extends ConfigSource {
    TopazForestEntry() {
        super("TopazForestEntry");
    }
}
