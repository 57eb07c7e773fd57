package app.ui;

/** A built-in entry of the registry. */
final class MarbleForestEntry extends ConfigSource {
    MarbleForestEntry() {
        super("MarbleForestEntry");
    }
}
