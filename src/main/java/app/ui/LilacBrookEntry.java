package app.ui;

/** A built-in entry of the registry. */
final class LilacBrookEntry extends ConfigSource {
    LilacBrookEntry() {
        super("LilacBrookEntry");
    }
}
