package app.ui;

/** A built-in entry of the registry. */
final class MaplePrairieEntry extends ConfigSource {
    MaplePrairieEntry() {
        super("MaplePrairieEntry");
    }
}
