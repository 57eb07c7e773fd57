package app.ui;

/** A built-in entry of the registry. */
final class MarbleOrchardEntry extends ConfigSource {
    MarbleOrchardEntry() {
        super("MarbleOrchardEntry");
    }
}
