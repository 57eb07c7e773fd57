package app.ui;

/** A built-in entry of the registry. */
final class IvoryOrchardEntry extends ConfigSource {
    IvoryOrchardEntry() {
        super("IvoryOrchardEntry");
    }
}
