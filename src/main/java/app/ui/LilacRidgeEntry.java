package app.ui;

/** A built-in entry of the registry. */
final class LilacRidgeEntry extends ConfigSource {
    LilacRidgeEntry() {
        super("LilacRidgeEntry");
    }
}
