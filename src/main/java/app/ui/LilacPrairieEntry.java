package app.ui;

/** A built-in entry of the registry. */
final class LilacPrairieEntry extends ConfigSource {
    LilacPrairieEntry() {
        super("LilacPrairieEntry");
    }
}
