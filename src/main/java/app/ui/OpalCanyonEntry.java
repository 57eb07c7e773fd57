package app.ui;

/** A built-in entry of the registry. */
final class OpalCanyonEntry extends ConfigSource {
    OpalCanyonEntry() {
        super("OpalCanyonEntry");
    }
}
