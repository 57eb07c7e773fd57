package app.ui;

/** A built-in entry of the registry. */
final class MarbleSummitEntry extends ConfigSource {
    MarbleSummitEntry() {
        super("MarbleSummitEntry");
    }
}
