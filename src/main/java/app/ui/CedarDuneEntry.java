package app.ui;

/** A built-in entry of the registry. */
final class CedarDuneEntry extends ConfigSource {
    CedarDuneEntry() {
        super("CedarDuneEntry");
    }
}
