package app.ui;

/** A built-in entry of the registry. */
final class GraniteSummitEntry extends ConfigSource {
    GraniteSummitEntry() {
        super("GraniteSummitEntry");
    }
}
