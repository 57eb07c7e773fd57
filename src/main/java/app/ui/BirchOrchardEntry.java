package app.ui;

/** A built-in entry of the registry. */
final class BirchOrchardEntry extends ConfigSource {
    BirchOrchardEntry() {
        super("BirchOrchardEntry");
    }
}
