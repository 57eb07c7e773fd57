package app.ui;

/** A built-in entry of the registry. */
final class BirchCanyonEntry extends ConfigSource {
    BirchCanyonEntry() {
        super("BirchCanyonEntry");
    }
}
