package app.ui;

/** A built-in entry of the registry. */
final class BirchPrairieEntry extends ConfigSource {
    BirchPrairieEntry() {
        super("BirchPrairieEntry");
    }
}
