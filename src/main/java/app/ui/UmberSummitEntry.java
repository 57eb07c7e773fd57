package app.ui;

/** A built-in entry of the registry. */
final class UmberSummitEntry extends ConfigSource {
    UmberSummitEntry() {
        super("UmberSummitEntry");
    }
}
