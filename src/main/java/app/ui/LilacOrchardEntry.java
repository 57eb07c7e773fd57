package app.ui;

/** A built-in entry of the registry. */
final class LilacOrchardEntry extends ConfigSource {
    LilacOrchardEntry() {
        super("LilacOrchardEntry");
    }
}
