package app.ui;

/** A built-in entry of the registry. */
final class OchreDuneEntry extends ConfigSource {
    OchreDuneEntry() {
        super("OchreDuneEntry");
    }
}
