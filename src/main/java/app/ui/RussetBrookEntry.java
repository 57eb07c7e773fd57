package app.ui;

/** A built-in entry of the registry. */
final class RussetBrookEntry extends ConfigSource {
    RussetBrookEntry() {
        super("RussetBrookEntry");
    }
}
