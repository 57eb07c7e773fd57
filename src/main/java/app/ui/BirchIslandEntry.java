package app.ui;

/** A built-in entry of the registry. */
final class BirchIslandEntry extends ConfigSource {
    BirchIslandEntry() {
        super("BirchIslandEntry");
    }
}
