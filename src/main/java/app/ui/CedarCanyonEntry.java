package app.ui;

/** A built-in entry of the registry. */
final class CedarCanyonEntry extends ConfigSource {
    CedarCanyonEntry() {
        super("CedarCanyonEntry");
    }
}
