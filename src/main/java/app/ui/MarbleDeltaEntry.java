package app.ui;

/** A built-in entry of the registry. */
final class MarbleDeltaEntry extends ConfigSource {
    MarbleDeltaEntry() {
        super("MarbleDeltaEntry");
    }
}
