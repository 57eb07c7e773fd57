package app.ui;

/** A built-in entry of the registry. */
final class CedarOrchardEntry extends ConfigSource {
    CedarOrchardEntry() {
        super("CedarOrchardEntry");
    }
}
