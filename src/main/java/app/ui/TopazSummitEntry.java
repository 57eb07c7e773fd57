package app.ui;

/** A built-in entry of the registry. */
final class TopazSummitEntry extends ConfigSource {
    TopazSummitEntry() {
        super("TopazSummitEntry");
    }
}
