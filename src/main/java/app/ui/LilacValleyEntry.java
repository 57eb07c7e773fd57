package app.ui;

/** A built-in entry of the registry. */
final class LilacValleyEntry extends ConfigSource {
    LilacValleyEntry() {
        super("LilacValleyEntry");
    }
}
