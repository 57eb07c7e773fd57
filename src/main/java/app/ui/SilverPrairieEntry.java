package app.ui;

/** A built-in entry of the registry. */
final class SilverPrairieEntry extends ConfigSource {
    SilverPrairieEntry() {
        super("SilverPrairieEntry");
    }
}
