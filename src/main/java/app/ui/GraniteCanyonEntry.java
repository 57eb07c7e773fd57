package app.ui;

/** A built-in entry of the registry. */
final class GraniteCanyonEntry extends ConfigSource {
    GraniteCanyonEntry() {
        super("GraniteCanyonEntry");
    }
}
