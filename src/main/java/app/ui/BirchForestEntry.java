package app.ui;

/** A built-in entry of the registry. */
final class BirchForestEntry extends ConfigSource {
    BirchForestEntry() {
        super("BirchForestEntry");
    }
}
