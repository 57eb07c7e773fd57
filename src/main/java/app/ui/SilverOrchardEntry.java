package app.ui;

/** A built-in entry of the registry. */
final class SilverOrchardEntry extends ConfigSource {
    SilverOrchardEntry() {
        super("SilverOrchardEntry");
    }
}
