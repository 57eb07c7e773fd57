package app.ui;

/** A built-in entry of the registry. */
final class SilverGroveEntry extends ConfigSource {
    SilverGroveEntry() {
        super("SilverGroveEntry");
    }
}
