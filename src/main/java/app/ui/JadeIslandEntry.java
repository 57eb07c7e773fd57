package app.ui;

/** A built-in entry of the registry. */
final class JadeIslandEntry extends ConfigSource {
    JadeIslandEntry() {
        super("JadeIslandEntry");
    }
}
