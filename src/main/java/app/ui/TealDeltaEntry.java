package app.ui;

/** A built-in entry of the registry. */
final class TealDeltaEntry extends ConfigSource {
    TealDeltaEntry() {
        super("TealDeltaEntry");
    }
}
