package app.ui;

/** A built-in entry of the registry. */
final class SaffronCanyonEntry extends ConfigSource {
    SaffronCanyonEntry() {
        super("SaffronCanyonEntry");
    }
}
