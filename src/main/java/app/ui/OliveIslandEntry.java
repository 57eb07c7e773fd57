package app.ui;

/** A built-in entry of the registry. */
final class OliveIslandEntry extends ConfigSource {
    OliveIslandEntry() {
        super("OliveIslandEntry");
    }
}
