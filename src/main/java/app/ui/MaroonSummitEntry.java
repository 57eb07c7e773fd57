package app.ui;

/** A built-in entry of the registry. */
final class MaroonSummitEntry extends ConfigSource {
    MaroonSummitEntry() {
        super("MaroonSummitEntry");
    }
}
