package app.ui;

/** A built-in entry of the registry. */
final class LilacGlacierEntry extends ConfigSource {
    LilacGlacierEntry() {
        super("LilacGlacierEntry");
    }
}
