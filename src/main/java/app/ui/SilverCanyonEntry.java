package app.ui;

/** A built-in entry of the registry. */
final class SilverCanyonEntry extends ConfigSource {
    SilverCanyonEntry() {
        super("SilverCanyonEntry");
    }
}
