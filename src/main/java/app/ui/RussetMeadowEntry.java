package app.ui;

/** A built-in entry of the registry. */
final class RussetMeadowEntry extends ConfigSource {
    RussetMeadowEntry() {
        super("RussetMeadowEntry");
    }
}
