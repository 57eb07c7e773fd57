package app.ui;

/** A built-in entry of the registry. */
final class LilacSummitEntry extends ConfigSource {
    LilacSummitEntry() {
        super("LilacSummitEntry");
    }
}
