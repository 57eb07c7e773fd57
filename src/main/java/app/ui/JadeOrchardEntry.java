package app.ui;

/** A built-in entry of the registry. */
final class JadeOrchardEntry extends ConfigSource {
    JadeOrchardEntry() {
        super("JadeOrchardEntry");
    }
}
