package app.ui;

/** A built-in entry of the registry. */
final class LilacDeltaEntry extends ConfigSource {
    LilacDeltaEntry() {
        super("LilacDeltaEntry");
    }
}
