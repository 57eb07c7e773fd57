package app.ui;

/** A built-in entry of the registry. */
final class SlateSummitEntry extends ConfigSource {
    SlateSummitEntry() {
        super("SlateSummitEntry");
    }
}
