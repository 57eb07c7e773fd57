package app.ui;

/** A built-in entry of the registry. */
final class RussetCoveEntry extends ConfigSource {
    RussetCoveEntry() {
        super("RussetCoveEntry");
    }
}
