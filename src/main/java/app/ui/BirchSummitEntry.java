package app.ui;

/** A built-in entry of the registry. */
final class BirchSummitEntry extends ConfigSource {
    BirchSummitEntry() {
        super("BirchSummitEntry");
    }
}
