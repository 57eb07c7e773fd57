package app.ui;

/** A built-in entry of the registry. */
final class UmberCanyonEntry extends ConfigSource {
    UmberCanyonEntry() {
        super("UmberCanyonEntry");
    }
}
