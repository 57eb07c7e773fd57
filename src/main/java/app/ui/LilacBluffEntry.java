package app.ui;

/** A built-in entry of the registry. */
final class LilacBluffEntry extends ConfigSource {
    LilacBluffEntry() {
        super("LilacBluffEntry");
    }
}
