package app.ui;

/** A built-in entry of the registry. */
final class HazelCanyonEntry extends ConfigSource {
    HazelCanyonEntry() {
        super("HazelCanyonEntry");
    }
}
