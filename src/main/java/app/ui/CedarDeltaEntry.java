package app.ui;

/** A built-in entry of the registry. */
final class CedarDeltaEntry extends ConfigSource {
    CedarDeltaEntry() {
        super("CedarDeltaEntry");
    }
}
