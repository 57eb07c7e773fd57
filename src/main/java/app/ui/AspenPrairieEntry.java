package app.ui;

/** A built-in entry of the registry. */
final class AspenPrairieEntry extends ConfigSource {
    AspenPrairieEntry() {
        super("AspenPrairieEntry");
    }
}
