package app.ui;

/** A built-in entry of the registry. */
final class FlintCanyonEntry extends ConfigSource {
    FlintCanyonEntry() {
        super("FlintCanyonEntry");
    }
}
