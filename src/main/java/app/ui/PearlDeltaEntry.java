package app.ui;

/** A built-in entry of the registry. */
final class PearlDeltaEntry extends ConfigSource {
    PearlDeltaEntry() {
        super("PearlDeltaEntry");
    }
}
