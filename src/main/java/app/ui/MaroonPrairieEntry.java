package app.ui;

/** A built-in entry of the registry. */
final class MaroonPrairieEntry extends ConfigSource {
    MaroonPrairieEntry() {
        super("MaroonPrairieEntry");
    }
}
