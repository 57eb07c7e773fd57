package app.ui;

/** A built-in entry of the registry. */
final class CedarSummitEntry extends ConfigSource {
    CedarSummitEntry() {
        super("CedarSummitEntry");
    }
}
