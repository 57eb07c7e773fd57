package app.ui;

/** A built-in entry of the registry. */
final class RussetGroveEntry extends ConfigSource {
    RussetGroveEntry() {
        super("RussetGroveEntry");
    }
}
