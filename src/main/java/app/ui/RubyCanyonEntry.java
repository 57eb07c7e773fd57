package app.ui;

/** A built-in entry of the registry. */
final class RubyCanyonEntry extends ConfigSource {
    RubyCanyonEntry() {
        super("RubyCanyonEntry");
    }
}
