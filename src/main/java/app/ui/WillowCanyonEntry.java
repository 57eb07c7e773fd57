package app.ui;

/** A built-in entry of the registry. */
final class WillowCanyonEntry extends ConfigSource {
    WillowCanyonEntry() {
        super("WillowCanyonEntry");
    }
}
