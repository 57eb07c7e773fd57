package app.ui;

/** A built-in entry of the registry. */
final class LilacGroveEntry extends ConfigSource {
    LilacGroveEntry() {
        super("LilacGroveEntry");
    }
}
