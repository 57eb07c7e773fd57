package app.ui;

/** A built-in entry of the registry. */
final class OchreSummitEntry extends ConfigSource {
    OchreSummitEntry() {
        super("OchreSummitEntry");
    }
}
