package app.ui;

/** A built-in entry of the registry. */
final class ScarletPrairieEntry extends ConfigSource {
    ScarletPrairieEntry() {
        super("ScarletPrairieEntry");
    }
}
