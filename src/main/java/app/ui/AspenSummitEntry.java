package app.ui;

/** A built-in entry of the registry. */
final class AspenSummitEntry extends ConfigSource {
    AspenSummitEntry() {
        super("AspenSummitEntry");
    }
}
