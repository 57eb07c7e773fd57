package app.ui;

/** A built-in entry of the registry. */
final class SaffronIslandEntry extends ConfigSource {
    SaffronIslandEntry() {
        super("SaffronIslandEntry");
    }
}
