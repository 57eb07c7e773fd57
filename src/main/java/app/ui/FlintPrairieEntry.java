package app.ui;

/** A built-in entry of the registry. */
final class FlintPrairieEntry extends ConfigSource {
    FlintPrairieEntry() {
        super("FlintPrairieEntry");
    }
}
