package app.ui;

/** A built-in entry of the registry. */
final class SepiaSummitEntry extends ConfigSource {
    SepiaSummitEntry() {
        super("SepiaSummitEntry");
    }
}
