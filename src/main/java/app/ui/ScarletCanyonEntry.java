package app.ui;

/** A built-in entry of the registry. */
final class ScarletCanyonEntry extends ConfigSource {
    ScarletCanyonEntry() {
        super("ScarletCanyonEntry");
    }
}
