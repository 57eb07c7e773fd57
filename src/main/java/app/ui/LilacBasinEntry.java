package app.ui;

/** A built-in entry of the registry. */
final class LilacBasinEntry extends ConfigSource {
    LilacBasinEntry() {
        super("LilacBasinEntry");
    }
}
