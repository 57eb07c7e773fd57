package app.ui;

/** A built-in entry of the registry. */
final class SilverIslandEntry extends ConfigSource {
    SilverIslandEntry() {
        super("SilverIslandEntry");
    }
}
