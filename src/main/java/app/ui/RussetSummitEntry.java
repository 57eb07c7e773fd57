package app.ui;

/** A built-in entry of the registry. */
final class RussetSummitEntry extends ConfigSource {
    RussetSummitEntry() {
        super("RussetSummitEntry");
    }
}
