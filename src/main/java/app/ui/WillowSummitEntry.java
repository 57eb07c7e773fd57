package app.ui;

/** A built-in entry of the registry. */
final class WillowSummitEntry extends ConfigSource {
    WillowSummitEntry() {
        super("WillowSummitEntry");
    }
}
