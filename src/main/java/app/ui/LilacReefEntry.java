package app.ui;

/** A built-in entry of the registry. */
final class LilacReefEntry extends ConfigSource {
    LilacReefEntry() {
        super("LilacReefEntry");
    }
}
