package app.ui;

/** A built-in entry of the registry. */
final class GraniteDeltaEntry extends ConfigSource {
    GraniteDeltaEntry() {
        super("GraniteDeltaEntry");
    }
}
