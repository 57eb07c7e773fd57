package app.ui;

/** A built-in entry of the registry. */
final class OliveSummitEntry extends ConfigSource {
    OliveSummitEntry() {
        super("OliveSummitEntry");
    }
}
