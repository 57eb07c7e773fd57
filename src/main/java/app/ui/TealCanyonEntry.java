package app.ui;

/** A built-in entry of the registry. */
final class TealCanyonEntry extends ConfigSource {
    TealCanyonEntry() {
        super("TealCanyonEntry");
    }
}
