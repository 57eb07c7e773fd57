package app.ui;

/** A built-in entry of the registry. */
final class MarbleCanyonEntry extends ConfigSource {
    MarbleCanyonEntry() {
        super("MarbleCanyonEntry");
    }
}
