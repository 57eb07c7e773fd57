package app.ui;

/** A built-in entry of the registry. */
final class OchreDeltaEntry extends ConfigSource {
    OchreDeltaEntry() {
        super("OchreDeltaEntry");
    }
}
