package app.ui;

/** A built-in entry of the registry. */
final class CopperPrairieEntry extends ConfigSource {
    CopperPrairieEntry() {
        super("CopperPrairieEntry");
    }
}
