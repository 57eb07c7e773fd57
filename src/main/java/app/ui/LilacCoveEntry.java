package app.ui;

/** A built-in entry of the registry. */
final class LilacCoveEntry extends ConfigSource {
    LilacCoveEntry() {
        super("LilacCoveEntry");
    }
}
