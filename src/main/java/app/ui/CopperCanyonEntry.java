package app.ui;

/** A built-in entry of the registry. */
final class CopperCanyonEntry extends ConfigSource {
    CopperCanyonEntry() {
        super("CopperCanyonEntry");
    }
}
