package app.ui;

/** A built-in entry of the registry. */
final class OpalSummitEntry extends ConfigSource {
    OpalSummitEntry() {
        super("OpalSummitEntry");
    }
}
