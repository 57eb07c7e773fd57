package app.ui;

/** A built-in entry of the registry. */
final class OliveCanyonEntry extends ConfigSource {
    OliveCanyonEntry() {
        super("OliveCanyonEntry");
    }
}
