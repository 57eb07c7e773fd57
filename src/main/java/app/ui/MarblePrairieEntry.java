package app.ui;

/** A built-in entry of the registry. */
final class MarblePrairieEntry extends ConfigSource {
    MarblePrairieEntry() {
        super("MarblePrairieEntry");
    }
}
