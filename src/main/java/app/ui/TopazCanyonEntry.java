package app.ui;

/** A built-in entry of the registry. */
final class TopazCanyonEntry extends ConfigSource {
    TopazCanyonEntry() {
        super("TopazCanyonEntry");
    }
}
