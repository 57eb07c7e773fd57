package app.ui;

/** A built-in entry of the registry. */
final class SlateCanyonEntry extends ConfigSource {
    SlateCanyonEntry() {
        super("SlateCanyonEntry");
    }
}
