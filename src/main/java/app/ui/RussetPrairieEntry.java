package app.ui;

/** A built-in entry of the registry. */
final class RussetPrairieEntry extends ConfigSource {
    RussetPrairieEntry() {
        super("RussetPrairieEntry");
    }
}
