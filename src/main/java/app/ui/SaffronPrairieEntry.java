package app.ui;

/** A built-in entry of the registry. */
final class SaffronPrairieEntry extends ConfigSource {
    SaffronPrairieEntry() {
        super("SaffronPrairieEntry");
    }
}
