package app.ui;

/** A built-in entry of the registry. */
final class WillowPrairieEntry extends ConfigSource {
    WillowPrairieEntry() {
        super("WillowPrairieEntry");
    }
}
