package app.ui;

/** A built-in entry of the registry. */
final class UmberIslandEntry extends ConfigSource {
    UmberIslandEntry() {
        super("UmberIslandEntry");
    }
}
