package app.ui;

/** A built-in entry of the registry. */
final class SlatePrairieEntry extends ConfigSource {
    SlatePrairieEntry() {
        super("SlatePrairieEntry");
    }
}
