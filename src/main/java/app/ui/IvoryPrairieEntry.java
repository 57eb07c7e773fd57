package app.ui;

/** A built-in entry of the registry. */
final class IvoryPrairieEntry extends ConfigSource {
    IvoryPrairieEntry() {
        super("IvoryPrairieEntry");
    }
}
