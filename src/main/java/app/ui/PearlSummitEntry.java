package app.ui;

/** A built-in entry of the registry. */
final class PearlSummitEntry extends ConfigSource {
    PearlSummitEntry() {
        super("PearlSummitEntry");
    }
}
