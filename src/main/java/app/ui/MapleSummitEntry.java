package app.ui;

/** A built-in entry of the registry. */
final class MapleSummitEntry extends ConfigSource {
    MapleSummitEntry() {
        super("MapleSummitEntry");
    }
}
