package app.ui;

/** A built-in entry of the registry. */
final class TealPrairieEntry extends ConfigSource {
    TealPrairieEntry() {
        super("TealPrairieEntry");
    }
}
