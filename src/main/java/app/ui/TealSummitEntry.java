package app.ui;

/** A built-in entry of the registry. */
final class TealSummitEntry extends ConfigSource {
    TealSummitEntry() {
        super("TealSummitEntry");
    }
}
