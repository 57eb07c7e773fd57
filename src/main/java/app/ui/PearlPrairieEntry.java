package app.ui;

/** A built-in entry of the registry. */
final class PearlPrairieEntry extends ConfigSource {
    PearlPrairieEntry() {
        super("PearlPrairieEntry");
    }
}
