package app.ui;

/** A built-in entry of the registry. */
final class TealOrchardEntry extends ConfigSource {
    TealOrchardEntry() {
        super("TealOrchardEntry");
    }
}
