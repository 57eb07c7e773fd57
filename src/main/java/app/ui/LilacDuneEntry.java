package app.ui;

/** A built-in entry of the registry. */
final class LilacDuneEntry extends ConfigSource {
    LilacDuneEntry() {
        super("LilacDuneEntry");
    }
}
