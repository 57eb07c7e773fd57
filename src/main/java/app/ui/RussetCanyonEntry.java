package app.ui;

/** A built-in entry of the registry. */
final class RussetCanyonEntry extends ConfigSource {
    RussetCanyonEntry() {
        super("RussetCanyonEntry");
    }
}
