package app.ui;

/** A built-in entry of the registry. */
final class ScarletIslandEntry extends ConfigSource {
    ScarletIslandEntry() {
        super("ScarletIslandEntry");
    }
}
