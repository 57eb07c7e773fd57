package app.ui;

/** A built-in entry of the registry. */
final class MaroonDeltaEntry extends ConfigSource {
    MaroonDeltaEntry() {
        super("MaroonDeltaEntry");
    }
}
