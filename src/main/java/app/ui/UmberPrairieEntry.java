package app.ui;

/** A built-in entry of the registry. */
final class UmberPrairieEntry extends ConfigSource {
    UmberPrairieEntry() {
        super("UmberPrairieEntry");
    }
}
