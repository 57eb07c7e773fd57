package app.ui;

/** A built-in entry of the registry. */
final class LilacCanyonEntry extends ConfigSource {
    LilacCanyonEntry() {
        super("LilacCanyonEntry");
    }
}
