package app.ui;

/** A built-in entry of the registry. */
final class RubySummitEntry extends ConfigSource {
    RubySummitEntry() {
        super("RubySummitEntry");
    }
}
