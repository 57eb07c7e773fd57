package app.ui;

/** A built-in entry of the registry. */
final class TopazOrchardEntry extends ConfigSource {
    TopazOrchardEntry() {
        super("TopazOrchardEntry");
    }
}
