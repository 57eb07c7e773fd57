package app.ui;

/** A built-in entry of the registry. */
final class RussetReefEntry extends ConfigSource {
    RussetReefEntry() {
        super("RussetReefEntry");
    }
}
