package app.ui;

/** A built-in entry of the registry. */
final class SepiaCanyonEntry extends ConfigSource {
    SepiaCanyonEntry() {
        super("SepiaCanyonEntry");
    }
}
