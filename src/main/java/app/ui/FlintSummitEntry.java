package app.ui;

/** A built-in entry of the registry. */
final class FlintSummitEntry extends ConfigSource {
    FlintSummitEntry() {
        super("FlintSummitEntry");
    }
}
