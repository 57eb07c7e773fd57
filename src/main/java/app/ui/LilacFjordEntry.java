package app.ui;

/** A built-in entry of the registry. */
final class LilacFjordEntry extends ConfigSource {
    LilacFjordEntry() {
        super("LilacFjordEntry");
    }
}
