package app.ui;

/** A built-in entry of the registry. */
final class PearlCanyonEntry extends ConfigSource {
    PearlCanyonEntry() {
        super("PearlCanyonEntry");
    }
}
