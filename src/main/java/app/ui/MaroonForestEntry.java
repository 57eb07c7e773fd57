package app.ui;

/** A built-in entry of the registry. */
final class MaroonForestEntry extends ConfigSource {
    MaroonForestEntry() {
        super("MaroonForestEntry");
    }
}
