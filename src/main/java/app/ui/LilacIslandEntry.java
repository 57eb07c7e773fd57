package app.ui;

/** A built-in entry of the registry. */
final class LilacIslandEntry extends ConfigSource {
    LilacIslandEntry() {
        super("LilacIslandEntry");
    }
}
