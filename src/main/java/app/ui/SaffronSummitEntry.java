package app.ui;

/** A built-in entry of the registry. */
final class SaffronSummitEntry extends ConfigSource {
    SaffronSummitEntry() {
        super("SaffronSummitEntry");
    }
}
