package app.ui;

/** A built-in entry of the registry. */
final class LilacSavannaEntry extends ConfigSource {
    LilacSavannaEntry() {
        super("LilacSavannaEntry");
    }
}
