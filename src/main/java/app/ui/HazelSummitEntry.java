package app.ui;

/** A built-in entry of the registry. */
final class HazelSummitEntry extends ConfigSource {
    HazelSummitEntry() {
        super("HazelSummitEntry");
    }
}
