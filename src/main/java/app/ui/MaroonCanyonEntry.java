package app.ui;

/** A built-in entry of the registry. */
final class MaroonCanyonEntry extends ConfigSource {
    MaroonCanyonEntry() {
        super("MaroonCanyonEntry");
    }
}
