package app.ui;

/** A built-in entry of the registry. */
final class CopperSummitEntry extends ConfigSource {
    CopperSummitEntry() {
        super("CopperSummitEntry");
    }
}
