package app.ui;

/** A built-in entry of the registry. */
final class ScarletSummitEntry extends ConfigSource {
    ScarletSummitEntry() {
        super("ScarletSummitEntry");
    }
}
