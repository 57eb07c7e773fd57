package app.ui;

/** A built-in entry of the registry. */
final class IvorySummitEntry extends ConfigSource {
    IvorySummitEntry() {
        super("IvorySummitEntry");
    }
}
