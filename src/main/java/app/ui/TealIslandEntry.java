package app.ui;

/** A built-in entry of the registry. */
final class TealIslandEntry extends ConfigSource {
    TealIslandEntry() {
        super("TealIslandEntry");
    }
}
