package app.ui;

/** A built-in entry of the registry. */
final class OpalOrchardEntry extends ConfigSource {
    OpalOrchardEntry() {
        super("OpalOrchardEntry");
    }
}
