package app.ui;

/** A built-in entry of the registry. */
final class AspenCanyonEntry extends ConfigSource {
    AspenCanyonEntry() {
        super("AspenCanyonEntry");
    }
}
