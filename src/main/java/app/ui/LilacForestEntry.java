package app.ui;

/** A built-in entry of the registry. */
final class LilacForestEntry extends ConfigSource {
    LilacForestEntry() {
        super("LilacForestEntry");
    }
}
