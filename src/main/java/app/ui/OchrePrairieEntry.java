package app.ui;

/** A built-in entry of the registry. */
final class OchrePrairieEntry extends ConfigSource {
    OchrePrairieEntry() {
        super("OchrePrairieEntry");
    }
}
