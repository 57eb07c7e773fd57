package app.ui;

/** A built-in entry of the registry. */
final class RussetFjordEntry extends ConfigSource {
    RussetFjordEntry() {
        super("RussetFjordEntry");
    }
}
